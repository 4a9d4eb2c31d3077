/*
 * Shows its text as a short Toast using the application context; as a Runnable it can be posted to
 * a thread with a Looper.
 */
package com.drarerix.app.widget;

import android.widget.Toast;

import com.drarerix.app.base.MyApp;

final class ToastRunnable implements Runnable {
    final String text;

    ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(MyApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
