/*
 * Opens BindPhoneActivity on click, using the settings fragment's host activity as the intent
 * context and the fragment to start it.
 */
package com.drarerix.app.ui.setting;

import android.content.Intent;
import android.view.View;

class BindPhoneClickListener implements View.OnClickListener{

    final UserSettingFragmentnew fragment;

    BindPhoneClickListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(),BindPhoneActivity.class));
    }
}
