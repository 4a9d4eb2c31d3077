/*
 * A ContentObserver that forwards every change notification to its ChatItemLoad. Callbacks are
 * posted through a main-looper Handler, so the reload always starts on the UI thread.
 */
package com.drarerix.app.ui.chat;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * 消息表变化时让 ChatItemLoad 重新加载（在主线程）。
 */
final class ChatContentObserver extends ContentObserver {
    final ChatItemLoad loader;

    ChatContentObserver(ChatItemLoad loader) {
        super(new Handler(Looper.getMainLooper()));
        this.loader = loader;
    }

    @Override
    public void onChange(boolean selfChange) {
        loader.onContentChanged();
    }
}
