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
        // KEYCODE_ENTER sends the text once, when the key goes down, and both its events are
        // consumed; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (ev.getAction() == KeyEvent.ACTION_DOWN)
                activity.realSend(ContentType.TEXT.val(), true);
            result = true;
        }
        return result;
    }
}
