/*
 * A global-layout listener that keeps the activity's smile button selected exactly while the
 * smiley grid is visible, checking again after every layout pass of the tree.
 */
package com.drarerix.app.ui.chat;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 
 * 
 * 监听聊天界面View树改变之后，更新表情按钮的选中状态
 * */
class SmileButtonStateListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Both smileyGrid and smileButton are read from this activity on each call.
     */
    final ChatActivity activity;

    SmileButtonStateListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // Runs on every layout pass; INVISIBLE and GONE both deselect the button.
        if (activity.smileyGrid.getVisibility() == View.VISIBLE) {
            activity.smileButton.setSelected(true);

        } else {
            activity.smileButton.setSelected(false);

        }
    }

}
