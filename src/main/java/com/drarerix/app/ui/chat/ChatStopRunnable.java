/*
 * Stops the activity's audio recorder when run.
 */
package com.drarerix.app.ui.chat;

/**
 * 停止语音录制回调
 */
class ChatStopRunnable implements Runnable {
    final ChatActivity activity;

    ChatStopRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.audioRecorder.stop();
    }

}
