/*
 * Opens the bind-phone screen when the view is clicked.
 */
package com.drarerix.app.ui.chat;

import android.content.Intent;
import android.view.View;

import com.drarerix.app.ui.setting.BindPhoneActivity;

class BindPhoneClickListener implements View.OnClickListener {
    final ChatActivity activity;

    BindPhoneClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    
        // The intent is kept in the activity's shared profileIntent field, which other click
        // handlers also overwrite.
        activity.profileIntent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(activity.profileIntent);

    }
}
