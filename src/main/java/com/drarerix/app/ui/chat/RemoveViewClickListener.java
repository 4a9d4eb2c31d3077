/*
 * Removes the image preview from the screen when it is clicked.
 */
package com.drarerix.app.ui.chat;

import android.view.View;
import android.view.ViewGroup;

/**
 * 点击图片之后
 *移除该View
 * */
class RemoveViewClickListener implements View.OnClickListener {
    final ChatActivity activity;

    RemoveViewClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an attached preview is removed, so a repeat click does nothing; previewShown is
        // cleared first.
        if (activity.imagePreview.getParent() != null) {
    
            activity.previewShown = false;
            // 将ImageView从父布局中删除
            ((ViewGroup) activity.imagePreview.getParent())
                    .removeView(activity.imagePreview);
        }
    }
}
