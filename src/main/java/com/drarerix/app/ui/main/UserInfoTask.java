/*
 * Runs one profile action for UserInfoFragment, chosen by the first param: 1 reload profile, 2 set
 * avatar, 3 save profile, 4 greet fragment.clickedUser, 5 delete photo, 6 daily VIP request.
 * doInBackground makes the service call and records errorMessage on failure, and onPostExecute
 * then updates the fragment for that action. Avatar change and photo deletion chain a new action-1
 * task to reload the profile.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;

class UserInfoTask extends AsyncTask<Integer, Void, Boolean> {
    ArrayList results;
    final UserInfoFragment fragment;
    String errorMessage;
    int action;
    private String vipResult;

    UserInfoTask(UserInfoFragment fragment) {
        super();
        results = new ArrayList();
        // Default failure text from resources, replaced by the exception message when a call
        // throws.
        errorMessage = MyApp.getAppContext().getResources().getString(R.string.failure);
        action = 1;
        this.fragment = fragment;

    }

    protected Boolean executeAction(Integer[] params) {
        results.clear();
        // Stored in a field because onPostExecute reads it, and AsyncTask makes values written in
        // doInBackground visible there.
        action = params[0];
        switch (action) {
            case 1: //load
                try {
                    UserProfile userinfo = UserService.getProfile(UserService._user().uid);
                    // A null profile keeps the stored user and still counts as success.
                    if (null != userinfo) {
                        UserService.setUser(userinfo);
                    }
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 2: // set avatar
                try {
                    UserService.setavatar(fragment.selectedPhotoId);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 3: //update user profile
                try {
                    UserService.updateProfile(UserService._user());
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 4:    //sayHi;
                try {
                    UserService.sayHello(fragment.clickedUser.uid);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 5:// remove photo
                try {
                    UserService.delphoto(fragment.selectedPhotoId);
                } catch (ToastException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 6: //获取每日vip
                try {
                    vipResult = UserService.getVipOneDay();
                } catch (ToastException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
        }
        // Any action number outside 1 to 6 does nothing and reports success.
        return true;
    }

    protected void onActionResult(Boolean success) {
        super.onPostExecute(success);
        switch (action) {
            case 1:
                // Redraws only while the fragment is attached to its activity.
                if (fragment.isAdded() && success) {
                    fragment.refreshUserInfo();
                    fragment.showPhotoes();
                    // avatarChanged is set by action 2, so the reload after a new avatar also
                    // redraws the avatar. The flag is then cleared.
                    if (fragment.avatarChanged) {
                        fragment.loadAvatar();
                        fragment.avatarChanged = false;
                    }
                }
                break;
            case 2:
                if (success) {
                    fragment.avatarChanged = true;
                    // A fresh task is needed because an AsyncTask instance can only execute once.
                    UserInfoTask task = new UserInfoTask(fragment);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                // The selected photo id is cleared on both success and failure.
                fragment.selectedPhotoId = null;

                break;
            case 3:
                // A detached fragment gets no update and no message for a saved profile.
                if (!fragment.isAdded()) return;
                if (success)
                    fragment.updateContact();
                else
                    MessageUtils.makeText(errorMessage);

                break;
            case 5:
                if (success) {
                    final UserInfoTask task1 = new UserInfoTask(fragment);
                    task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    // The success message shows before the chained reload finishes.
                    MessageUtils.makeText("删除成功");
                } else
                    MessageUtils.makeText(errorMessage);

                fragment.selectedPhotoId = null;
                break;
            case 6: //获取每日vip
                // On success, action 6 shows the returned text in a dialog; on failure it shows a
                // fixed message rather than errorMessage. Action 4 has no follow-up here.
                if (success)
                    fragment.showVipGotDialog(vipResult);
                else
                    MessageUtils.makeText("领取失败");
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return executeAction(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onActionResult(result);
    }
}
