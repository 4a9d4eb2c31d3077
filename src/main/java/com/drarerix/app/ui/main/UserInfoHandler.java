/*
 * A Handler that passes each message's what value to fragment.updateHint, on the thread of the
 * Looper it was created with.
 */
package com.drarerix.app.ui.main;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
    final UserInfoFragment fragment;
    UserInfoHandler(UserInfoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.updateHint(msg.what);
    }
};
