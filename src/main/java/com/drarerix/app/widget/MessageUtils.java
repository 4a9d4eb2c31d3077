/*
 * Toasts go through one handler bound to the main looper and made when the class loads, so
 * makeText works from any thread. Dialogs are built directly on the caller's thread with the
 * caller's context.
 */
package com.drarerix.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drarerix.app.R;

/**
 * Short messages for the user: toasts that may be requested from any thread, and a plain message
 * dialog.
 */
public class MessageUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows a short toast on the application context. The toast is posted to the main looper, so
     * worker threads may call this too. A null or empty text shows nothing.
     */
    public static void makeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // ToastRunnable does the showing when the main thread runs it.
        mainHandler.post(new ToastRunnable(text));
    }

    /**
     * Shows text in a dialog with a single confirm button that closes it. Call on the UI thread.
     */
    public static void makeDialog(Context context, String text) {
        // A null click listener still lets the button close the dialog.
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
