/*
 * Watches layout passes of the chat root view to tell whether the soft keyboard is open. It
 * compares the visible window height, plus the toolbar height, with the root view's height. When
 * the keyboard opens, it hides the smiley grid and the photo panel and records the state in the
 * activity's keyboardOpen flag.
 */
package com.drarerix.app.ui.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.drarerix.app.util.DebugLog;

/**
 * 
 * 聊天界面根View的尺寸改变事件
 * */
class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatActivity activity;
    final View view;

    ChatLayoutListener(ChatActivity activity, View rootView) {
        this.activity = activity;
        this.view = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int rootViewHeight = view.getRootView().getHeight();

        Rect r = new Rect();
        // r 将保存窗口的可视尺寸
        view.getWindowVisibleDisplayFrame(r);
        // For example, with a root height of 1920, a frame bottom of 1100 and a toolbar of 168,
        // visibleHeight is 1268 < 1920, which reads as open. A frame bottom of 1752 gives 1920,
        // which reads as closed.
        int visibleHeight = r.bottom
                + activity.getToolbarLayout().getToolBar().getHeight();
        // 当前键盘高度应该等于rootViewHeight - visibleHeight,当visibleHeight小于
        // rootViewHeight认为键盘被打开

        DebugLog.error("chat_", visibleHeight + " " + rootViewHeight);
        if (visibleHeight < rootViewHeight) {
            // 键盘打开代码
            DebugLog.error("chat_root", "open!");
            // keyboardOpen marks the keyboard as open, so the panels are hidden only on the
            // closed-to-open change, not on every layout pass.
            if (!activity.keyboardOpen) {
                activity.smileyGrid.setVisibility(View.GONE);
                activity.photoPanel.setVisibility(View.GONE);
                activity.keyboardOpen = true;
            }

        } else {
            // 键盘关闭代码
            DebugLog.error("chat_root", "close!");

            // Closing only clears the flag; the hidden panels are not shown again here.
            if (activity.keyboardOpen) {
                activity.keyboardOpen = false;
            }

        }

    }

}
