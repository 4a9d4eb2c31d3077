/*
 * A ContentObserver that calls MessageFragment.loadConversations on every change notification. The
 * main-looper Handler delivers the callback on the UI thread, so each change starts a fresh load
 * from there.
 */
package com.drarerix.app.ui.main;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Reloads MessageFragment's list (on the main thread) whenever the conversation table changes.
 */
class ConversationObserver extends ContentObserver {
    final MessageFragment fragment;

    ConversationObserver(MessageFragment fragment) {
        super(new Handler(Looper.getMainLooper()));
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.loadConversations();
    }
}
