/*
 * Receives the exit broadcast that BaseActivity registers for. For any activity other than
 * LoginActivity, it starts LoginActivity and finishes the current screen.
 */
package com.drarerix.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarerix.app.ui.login.LoginActivity;

/**
 * Sends the user back to the login screen when the exit broadcast arrives.
 */
class LoginRedirectReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    LoginRedirectReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The login screen ignores the broadcast, so it is neither restarted nor finished; the
        // intent's extras are not examined.
        if (!(activity instanceof LoginActivity)) {
            Intent gotoLoginIntent = new Intent(activity, LoginActivity.class);
            gotoLoginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(gotoLoginIntent);
            activity.finish();
        }
    }
}
