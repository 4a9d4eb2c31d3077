/*
 * Background task for the edit-profile fragment whose first parameter selects an action. Actions 2
 * and 10 reload the current user's profile, 5 uploads the fragment's userInfo as profile and mate
 * data and then reloads it, and 3 and 4 have no background work. onPostExecute then, per action,
 * saves counters and closes the screen, shows the error, or chains a reload. The fragment's
 * showLoadingDialog flag lets one run skip the dialog.
 */
package com.drarerix.app.ui.userinfo;

import android.app.Activity;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;

class SaveProfileTask extends AsyncTask<Integer, Void, Boolean> {

    final EditUserInfofragment fragment;
    /**
     * Set from the caught exception's message and shown when an action fails.
     */
    String errorMessage = "";
    /**
     * Overwritten with the first parameter in doInBackground and read again in onPostExecute.
     */
    int action = 1;

    SaveProfileTask(EditUserInfofragment fragment) {
        this.fragment = fragment;
    }

    protected Boolean runAction(Integer... params) {
        this.action = params[0];
        switch (this.action) {
            case 2:
                // refresh profile
                try {
                    UserService.setUser(UserService
                            .getProfile(UserService._user().uid));
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 5:
                // update profile
                UserProfile tmpUser;
                try {
                    DebugLog.error("msg", "-->updateProfile");
                    UserService.updateProfile(fragment.userInfo);
                    UserService.updateMate(fragment.userInfo);
                    // The profile is read again after both uploads and passed to setUser; a null
                    // result leaves the current user as it was.
                    tmpUser = UserService.getProfile(fragment.userInfo.uid);
                    if (tmpUser != null)
                        UserService.setUser(tmpUser);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 10:
                try {
                    tmpUser = UserService.getProfile(UserService._user().uid);
                    if (tmpUser != null)
                        UserService.setUser(tmpUser);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            default:
                break;
        }
        // Actions 3, 4 and any other value not handled above reach here and count as success.
        return true;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        // Dismissed for every action, including runs where onPreExecute did not show it.
        fragment.loadingDialog.dismiss();
        switch (this.action) {
            case 5:
                if (result) {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    // Each counter is written in its own edit and committed synchronously on the
                    // UI thread.
                    MyApp._perferences().edit()
                            .putInt("basic_information_num", fragment.basicInfoNum)
                            .commit();
                    MyApp._perferences().edit()
                            .putInt("details_imformation_num", fragment.detailsInfoNum)
                            .commit();
                    MyApp._perferences().edit()
                            .putInt("mate_information_num", fragment.mateInfoNum)
                            .commit();
                    MessageUtils.makeText("保存成功");
                    fragment.getActivity().finish();
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                break;
            case 3:
                if (result) {
                    // refresh the profile without showing the loading dialog
                    fragment.showLoadingDialog = false;
                    // runAction does no work for action 3, so result is true here and the reload
                    // always starts.
                    new SaveProfileTask(fragment).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, 2);

                } else {
                    MessageUtils.makeText(errorMessage);
                }
                // pendingUpdate is cleared whether or not the action succeeded.
                fragment.pendingUpdate = null;
                break;
            case 4:
                if (result) {
                    fragment.showLoadingDialog = false;
                    new SaveProfileTask(fragment).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, 2);
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                fragment.pendingUpdate = null;
                break;
            // A successful reload shows nothing; action 10 has no branch here, so its outcome is
            // never shown.
            case 2:
                if (!result) {
                    MessageUtils.makeText(errorMessage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runAction(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The flag is reset to true right after being read, so false suppresses the dialog for
        // exactly one task; e.g. the chained action-2 task from action 3 or 4 skips it, and the
        // next task shows it again.
        if (fragment.showLoadingDialog) {
            fragment.loadingDialog.show("资料更新中...");
        }
        fragment.showLoadingDialog = true;

    }

}
