/*
 * Swaps the send area between the "more" button and the "send" button as the input text becomes
 * non-empty or empty.
 */
package com.drarerix.app.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.app.R;

/**
 * 
 * 监听输入框文本输入 变化（视图翻转）
 * */
class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable e) {
        if (e != null && e.length() > 0) {
            // 如果是“更多”隐藏“发送”显示出来
            if (activity.sendSwitcher
                    .getNextView().getId() == R.id.chat_send) {
                activity.sendSwitcher.showNext();
            }
        } else {
            // 如果是“发送”隐藏“更多”显示出来
            if (activity.sendSwitcher
                    .getNextView().getId() == R.id.chat_more) {
                activity.sendSwitcher.showPrevious();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
