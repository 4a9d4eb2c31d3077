/*
 * Only hands a different layout to the EditDialog constructor; all behaviour is inherited.
 */
package com.drarerix.app.widget;

import android.app.Activity;

import com.drarerix.app.R;

/**
 * EditDialog with a read-only message: the same title, buttons, colours and sizing, laid out by
 * message_dialog, whose dialog_message is a TextView.
 */
public class MessageDialog extends EditDialog {

    public MessageDialog(Activity activity) {
        super(activity, R.layout.message_dialog);
    }
}
