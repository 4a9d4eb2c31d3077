/*
 * Wraps a caller's click listener so any click first dismisses the owning EditDialog, then calls
 * the listener if one was given.
 */
package com.drarerix.app.widget;

import android.view.View;

class EditDialogClickListener implements View.OnClickListener {
    final EditDialog owner;
    View.OnClickListener callback;

    public EditDialogClickListener(EditDialog dialog, View.OnClickListener ocl) {
        this.owner = dialog;
        this.callback = ocl;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (callback != null) {
            callback.onClick(v);
        }
    }

}
