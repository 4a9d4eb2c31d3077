/*
 * Clears the activity's sending flag after a short pause.
 */
package com.drarerix.app.ui.chat;

/**
 * 重置正在发送标记
 */
class ResetFlagRunnable implements Runnable {
    final ChatActivity activity;

    ResetFlagRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            // The flag is cleared 100 ms later on the thread that runs this, and an interrupted
            // sleep still ends in clearing it.
            Thread.sleep(100);
        } catch (Exception e) {

        }
        activity.sending = false;
    }
}
