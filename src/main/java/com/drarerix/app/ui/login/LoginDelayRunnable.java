/*
 * Calls the loading activity's login, reached through the listener's task; ImageLoadListener posts
 * it after a delay.
 */
package com.drarerix.app.ui.login;

class LoginDelayRunnable implements Runnable {
    final ImageLoadListener listener;

    LoginDelayRunnable(ImageLoadListener imageLoadListener) {
        listener = imageLoadListener;
    }

    @Override
    public void run() {
        listener.task.activity.login();
    }

}
