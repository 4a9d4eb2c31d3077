/*
 * Back click handler: calls the title bar's OnBackListener if set, otherwise finishes the context,
 * which must then be an Activity or the cast throws.
 */
package com.drarerix.app.widget;

import android.app.Activity;
import android.view.View;

class TitleBarBackListener implements View.OnClickListener {
    final TitleBar titleBar;

    TitleBarBackListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.backListener != null) {
            titleBar.backListener.back();
        } else {
            if (titleBar.context != null)
                ((Activity) titleBar.context).finish();
        }
    }
}
