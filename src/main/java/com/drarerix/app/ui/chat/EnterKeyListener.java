package com.drarerix.app.ui.chat;

import android.view.KeyEvent;
import android.view.View;

import com.drarerix.app.util.ContentType;

class EnterKeyListener implements View.OnKeyListener {
    final ChatActivity activity;

    EnterKeyListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent ev) {
        boolean result = false;
        // Any event with KEYCODE_ENTER sends the text and is consumed; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.realSend(ContentType.TEXT.val(), true);
            result = true;
        }
        return result;
    }
}
