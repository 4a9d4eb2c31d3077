/*
 * Wraps a title-less Dialog inflated from loading_dialog. show sets or hides the message line
 * before displaying, and dismiss acts only on a showing dialog. The same instance can be shown
 * again with a new message.
 */
package com.drarerix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drarerix.app.R;

/**
 * A progress spinner with an optional line of text, shown while a task runs.
 */
public class LoadingDialog {
    private Dialog dialog;
    private TextView messageView;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close it; back still can, since setCancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        // Inflated with no parent, so the root's own layout params are dropped and the dialog
        // window sizes it.
        View root = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        dialog.setContentView(root);
        messageView = (TextView) root.findViewById(R.id.loading_message);
    }

    public void show() {
        show(null);
    }

    /**
     * An empty message shows the spinner alone.
     */
    public void show(String message) {
        messageView.setText(message);
        // Both null and empty hide the text view; show() passes null.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.show();
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
