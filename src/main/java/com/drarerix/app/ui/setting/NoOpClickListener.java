/*
 * Its onClick body is empty, so attaching it makes a view clickable while a click changes nothing.
 */
package com.drarerix.app.ui.setting;

import android.view.View;

/**
 * OnClickListener implementation which does nothing.
 *
 */
class NoOpClickListener implements View.OnClickListener {

    final UserSettingFragmentnew fragment;

    NoOpClickListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
