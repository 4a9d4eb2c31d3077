/*
 * Runs one of five LookFragment requests off the UI thread and applies the outcome on it. Types 1
 * and 2 load the first or a further page of a user list chosen by fragment.mode, 3 greets
 * fragment.selectedUser, 4 saves the current user's profile, and 5 removes fragment.selectedUid
 * from the blacklist. runRequest returns a map holding the type and a 0/1 success flag. The
 * fetched list and any error text travel in fields that the UI step reads afterwards, so each
 * instance serves one execution only.
 */
package com.drarerix.app.ui.profile;

import android.os.AsyncTask;
import android.view.View;

import com.drarerix.app.api.AppHelper;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LookLoadTask extends AsyncTask<Integer, Void, HashMap> {

    final LookFragment fragment;

    ArrayList results = new ArrayList();
    /**
     * Fallback text for a failure toast; each failing branch overwrites it with the exception's
     * message.
     */
    String errorMessage = "操作失败";


    protected HashMap runRequest(Integer... params) {
        HashMap resultMap = new HashMap();
        // Emptied first so that a failed or unmatched fetch leaves no rows from an earlier run;
        // handleResult treats size 0 as nothing more to load.
        results.clear();
        resultMap.put("type", params[0]);
        // Starts as failure; only reaching the end of the switch flips it to 1, so every catch
        // that returns early reports 0.
        resultMap.put("success", 0);
        // A type outside 1 to 5 runs no request, yet it still reports success.
        switch (params[0]) {
            case 1:
            case 2:
                try {
                    // Only modes 1, 4, 5 and 6 fetch anything; for any other mode results stays
                    // empty and the request still counts as success.
                    if (fragment.mode == 1) {
                        results = UserService.getLook(fragment.page);
                    } else if (fragment.mode == 4) {
                        results = UserService.blacklist(fragment.page);
                    } else if (fragment.mode == 5) {
                        results = UserService.villagerlist(fragment.page);
                    } else if (fragment.mode == 6) {
                        results = UserService.attenderList(fragment.wishId, fragment.page);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    return resultMap;
                }
                break;
            case 3:
                try {
                    AppHelper.sayhi(fragment.selectedUser);

                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return resultMap;
                }
                break;
            case 4:
                try {
                    UserService.updateProfile(UserService._user());
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return resultMap;
                }
                break;
            case 5:
                try {
                    UserService.delblack(fragment.selectedUid);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return resultMap;
                }
                break;
        }

        resultMap.put("success", 1);
        return resultMap;
    }

    protected void handleResult(HashMap map) {

        // The type and success values were boxed as Integer in runRequest, so these casts unbox
        // them.
        switch ((Integer) map.get("type")) {
            case 1:
                // Type 1 reattaches the adapter and, when rows came back, replaces the list rather
                // than appending to it.
                fragment.getRecyclerView2().setAdapter(fragment.adapter);
                if (results.size() > 0) {

                    fragment.items.clear();
                    fragment.items.addAll(results);

                    fragment.adapter.notifyDataSetChanged();
                } else {
                    // No rows: load-more is switched off so the list stops asking for another
                    // page.
                    fragment.getRecyclerView2().setLoadingMore(false);
                }
                if ((Integer) map.get("success") == 1) {
                    // Each listed mode gets its own empty-list text; any other mode, or a
                    // non-empty list, hides the empty view instead.
                    if (fragment.mode == 1 && fragment.items.size() == 0) {
                        fragment.emptyText.setText("暂时没有人看过您");
                    } else if (fragment.mode == 4 && fragment.items.size() == 0) {
                        fragment.emptyText.setText("您的黑名单是空的");
                    } else if (fragment.mode == 7 && fragment.items.size() == 0) {
                        fragment.emptyText.setText("您的红娘记录是空的");
                    } else if (fragment.mode == 5 && fragment.items.size() == 0) {
                        fragment.emptyText.setText("您所在区域，暂时没有老乡");
                    } else {
                        fragment.getRecyclerView2().getEmptyView().setVisibility(View.GONE);
                    }
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                break;
            case 2:
                // Type 2 appends a further page; a failed fetch leaves results empty, so it only
                // ends load-more and shows no toast.
                if (results.size() > 0) {
                    fragment.items.addAll(results);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.getRecyclerView2().setLoadingMore(false);
                }
                break;
            case 3:
                if ((Integer) map.get("success") == 1) {
                    fragment.selectedUser.sayhi = true;
                    fragment.adapter.notifyDataSetChanged();
                    MessageUtils.makeText("打招呼成功");
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                break;
            case 4:
                if ((Integer) map.get("success") == 1) {
                    MessageUtils.makeText("更新成功!");
                    // After a successful save, if both native_province and province are set
                    // (non-null and not "0"), the first page is reloaded with a fresh task,
                    // because an AsyncTask instance runs only once; otherwise initNation is
                    // called.
                    if (UserService._user().native_province != null && !UserService._user().native_province.equals("0") && UserService._user().province != null && !UserService._user().province.equals("0")) {
                        LookLoadTask task = new LookLoadTask(fragment);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    } else fragment.initNation();
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                break;
            case 5:
                if ((Integer) map.get("success") == 1) {
                    // Removes the first item whose uid matches; the break right after remove
                    // matters, since continuing a for-each over a list that was just changed would
                    // throw ConcurrentModificationException.
                    for (UserProfile u : fragment.items) {
                        if (u.uid.equals(fragment.selectedUid)) {
                            fragment.items.remove(u);
                            fragment.adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    MessageUtils.makeText(errorMessage);
                }
                break;
            default:
                break;
        }
        // Both progress indicators are hidden for every type, including failures.
        fragment.getRecyclerView2().hideProgress();
        fragment.getRecyclerView2().hideMoreProgress();

        super.onPostExecute(map);
    }


    @Override
    protected HashMap doInBackground(Integer... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(HashMap map) {
        handleResult(map);
    }

    LookLoadTask(LookFragment fragment) {
        this.fragment = fragment;
    }
}
