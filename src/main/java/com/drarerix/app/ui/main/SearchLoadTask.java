/*
 * Runs search requests and a greeting call off the main thread for SearchFragment, chosen by the
 * first execute argument. Type 1 reloads the results, 2 appends the page in fragment.page and 3
 * greets fragment.selectedUser. runTask hands results and error text to applyResult through
 * fields. applyResult fills searchAdapter, hides progress and dismisses MainActivity's
 * activityHelper after a reload or any failure.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;

public class SearchLoadTask extends AsyncTask<Integer, Integer, Boolean> {

    String errorMessage = "";
    final SearchFragment fragment;

    public SearchLoadTask(SearchFragment fragment) {
        this.fragment = fragment;
    }


    private int taskType = 1;

    ArrayList users;

    protected Boolean runTask(Integer... param) {
        // Only the first argument is read, and executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        this.taskType = param[0];
        switch (this.taskType) {
            case 1:
            case 2:
                try {
                    // This passes 2 and the current user from UserService._user(), where the
                    // nearby and match tasks pass 0 or 1 and null.
                    users = UserService.userSearch(fragment.page, 2, UserService._user());
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                    return false;
                }
                break;
            case 3:
                try {
                    // selectedUser is read on the background thread, so it must be set before
                    // execute.
                    UserService.sayHello(this.fragment.selectedUser.uid);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
        }
        return true;
    }

    protected void applyResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            switch (taskType) {
                case 1:
                    fragment.getRecyclerView().hideProgress();
                    fragment.searchAdapter.clear();
                    fragment.searchAdapter.addAll(users);
                    // The adapter is attached only once, and later reloads reuse it.
                    if (fragment.getRecyclerView().getAdapter() == null) {
                        fragment.getRecyclerView().setAdapter(fragment.searchAdapter);
                    }
                    ((MainActivity) fragment.getActivity()).activityHelper.dismiss();
                    break;
                case 2:
                    fragment.getRecyclerView().hideMoreProgress();
                    // A load-more appends without clearing and leaves activityHelper alone.
                    fragment.searchAdapter.addAll(users);
                    break;
            }
        } else {
            // The host activity must be a MainActivity, since it is cast to reach activityHelper.
            fragment.getRecyclerView().hideMoreProgress();
            fragment.getRecyclerView().hideProgress();
            ((MainActivity) fragment.getActivity()).activityHelper.dismiss();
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
