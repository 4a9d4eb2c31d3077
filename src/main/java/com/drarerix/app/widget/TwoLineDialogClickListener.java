/*
 * Wraps a caller's click listener so each click first dismisses the owning TwoLineDialog, then
 * runs the listener when it is not null.
 */
package com.drarerix.app.widget;

import android.view.View;

class TwoLineDialogClickListener implements View.OnClickListener {
    final TwoLineDialog owner;
    View.OnClickListener callback;

    public TwoLineDialogClickListener(TwoLineDialog dialog, View.OnClickListener ocl) {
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
