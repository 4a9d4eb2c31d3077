/*
 * Loads a short user profile off the main thread and shows its avatar and nickname in the
 * MessageFragment's top bar. doInBackground calls loadProfile, which keeps the profile in a field.
 * onPostExecute then calls showProfile, which reads that field on the main thread.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.ImageRequestBuilder;

class MessageProfileTask extends AsyncTask<Integer, Integer, Boolean> {

    final MessageFragment fragment;

    MessageProfileTask(MessageFragment fragment){
        this.fragment = fragment;
    }

    private UserProfile profile ;

    protected Boolean loadProfile( Integer... param ) {

        try {
            // Any exception here becomes false and leaves profile unset.
            profile = UserService.getSimpleProfileHttp("520");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    protected void showProfile(Boolean result) {
        super.onPostExecute(result);
        // A fetch that returns null updates nothing, because both the flag and a non-null profile
        // are required.
        if (result && profile != null) {
            // The same placeholder image is used while the avatar loads and when loading fails.
            ImageRequestBuilder.instance
                    .setUrl(profile.avatar)
                    .setDisplay(fragment.topAvatarView)
                    .setLoading(R.mipmap.no_user_head_icon)
                    .setFail(R.mipmap.no_user_head_icon)
                    .load();
            fragment.topNameView.setText(profile.nickname);
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return loadProfile(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showProfile(result);
    }

}
