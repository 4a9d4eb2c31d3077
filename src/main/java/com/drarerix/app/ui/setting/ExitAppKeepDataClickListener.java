/*
 * Ends the app on click through MyApp.ExitAppNotClearSp() rather than the MyApp.ExitApp() call
 * that ExitAppClickListener makes.
 */
package com.drarerix.app.ui.setting;

import android.view.View;

import com.drarerix.app.base.MyApp;

class ExitAppKeepDataClickListener implements View.OnClickListener{

    final UserSettingFragmentnew fragment;

    ExitAppKeepDataClickListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyApp.ExitAppNotClearSp();
    }
}
