/*
 * Runs match-list requests, a popup-data fetch and a greeting off the main thread for
 * YuanFenFragment, chosen by the first execute argument. Type 1 reloads the list, 2 appends the
 * page in fragment.pageIndex, 4 fetches QuestionDetail data for bindMatch and 5 greets
 * fragment.selectedUser. runTask keeps results and error text in fields that applyResult reads on
 * the main thread. After a successful greeting, the time is saved in preferences under a key built
 * from the user's uid.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.QuestionDetail;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;

public class YuanFenLoadTask extends AsyncTask<Integer, Integer, Boolean> {

    String errorMessage = "";
    final YuanFenFragment fragment;

    public YuanFenLoadTask(YuanFenFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The default 1 is replaced by the execute argument before anything reads it.
     */
    private int taskType = 1;

    private ArrayList users;
    private QuestionDetail popupData;

    protected Boolean runTask(Integer... param) {
        // Only the first argument is read, and executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        this.taskType = param[0];
        switch (this.taskType) {
            case 1: //匹配
            case 2://匹配
                try {
                    // This passes 1 as the second argument, where the nearby task passes 0 and the
                    // search task 2.
                    users = UserService.userSearch(fragment.pageIndex, 1, null);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                    return false;
                }
                break;
            case 4:
                try {
                    popupData = UserService.getPopupData();
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 5:
                try {
                    UserService.sayHello(this.fragment.selectedUser.uid);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
        }
        // Type 3 and any other unlisted type do no work and still return true.
        return true;
    }

    protected void applyResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            switch (taskType) {
                case 1:
                    // Here the adapter is attached before progress is hidden and the list is
                    // cleared, which is the reverse of the nearby and search tasks' order.
                    if (fragment.getRecyclerView().getAdapter() == null) {
                        fragment.getRecyclerView().setAdapter(fragment.adapter);
                    }
                    fragment.getRecyclerView().hideProgress();
                    fragment.adapter.clear();
                    fragment.adapter.addAll(users);
                    break;
                case 2:
                    fragment.getRecyclerView().hideMoreProgress();
                    fragment.adapter.addAll(users);
                    break;
                //更新popup data
                case 4:
                    // The popup data fetched in the background is bound on the main thread, and a
                    // null result is passed on as is.
                    fragment.bindMatch(popupData);
                    break;
                case 5:
                    // The key is "sayhi" followed by the uid, so uid 42 gives "sayhi42", and the
                    // value is the current epoch time in milliseconds. selectedUser is read again
                    // here, after the request, so the key follows whichever user is selected at
                    // that moment.
                    MyApp._perferences().edit()
                            .putLong("sayhi" + fragment.selectedUser.uid, System.currentTimeMillis())
                            .apply();
                    break;
            }
        } else {
            // Failure hides both progress indicators for every type, including the popup and
            // greeting tasks.
            fragment.getRecyclerView().hideMoreProgress();
            fragment.getRecyclerView().hideProgress();
            MessageUtils.makeText(errorMessage);
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }

}
