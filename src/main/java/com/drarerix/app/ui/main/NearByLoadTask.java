/*
 * Runs nearby-list requests and a greeting call off the main thread for NearByFragment, chosen by
 * the first execute argument. Type 1 reloads the list, 2 appends another page and 3 greets the id
 * set through setSayIdData. runTask keeps results or error text in fields, and applyResult reads
 * them on the main thread to fill nearbyAdapter and hide progress. fragment.page is read when the
 * request runs, so callers set it before executing.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;

public class NearByLoadTask extends AsyncTask<Integer, Integer, Boolean> {

    /**
     * This stays empty unless a request throws, and it is passed to MessageUtils.makeText on
     * failure.
     */
    String errorMessage = "";

    final NearByFragment fragment;

    public NearByLoadTask(NearByFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * This is overwritten by the execute argument, and applyResult switches on it.
     */
    private int taskType = 1;

    ArrayList users;

    private String sayHiId;

    protected Boolean runTask(Integer... param) {
        // Only the first argument is read, and executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        this.taskType = param[0];
        switch (this.taskType) {
            case 1: //附近
            case 2://附近
                try {
                    // Types 1 and 2 both request fragment.page. They differ only in applyResult.
                    users = UserService.userSearch(fragment.page, 0, null);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                    return false;
                }
                break;
            case 3:
                try {
                    // applyResult has no case 3, so a successful greeting changes no views.
                    UserService.sayHello(sayHiId);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
        }
        // Any unlisted type does no work and still reports success.
        return true;
    }

    protected void applyResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            switch (taskType) {
                case 1:
                    fragment.getRecyclerView().hideProgress();

                    // Clearing before adding replaces the list instead of appending to it.
                    fragment.nearbyAdapter.clear();
                    fragment.nearbyAdapter.addAll(users);
                    if (fragment.getRecyclerView().getAdapter() == null) {
                        fragment.getRecyclerView().setAdapter(fragment.nearbyAdapter);
                    }
                    // The greeting button is created only once, after the first successful reload.
                    if (fragment.sayHiButton == null) {
                        fragment.addSayHiButton();
                    }
                    break;
                case 2:
                    fragment.getRecyclerView().hideMoreProgress();
                    // Clearing loadingMore lets NearByScrollListener show the greeting button
                    // again when scrolling stops.
                    fragment.loadingMore = false;
                    fragment.nearbyAdapter.addAll(users);
                    break;
            }
        } else {
            // The type is not checked on failure, so both progress indicators are hidden.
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

    public void setSayIdData(String uids) {
        sayHiId = uids;
    }
}
