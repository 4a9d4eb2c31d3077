/*
 * Ends the app through MyApp.ExitApp() when the bound view is clicked;
 * ExitAppKeepDataClickListener calls MyApp.ExitAppNotClearSp() instead.
 */
package com.drarerix.app.ui.setting;

import android.view.View;

import com.drarerix.app.base.MyApp;

class ExitAppClickListener implements View.OnClickListener{

    final UserSettingFragmentnew fragment;

    ExitAppClickListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyApp.ExitApp();
    }
}
