/*
 * On click, opens BindPhoneActivity from the UserInfoFragment's host activity.
 */
package com.drarerix.app.ui.main;

import android.content.Intent;
import android.view.View;

import com.drarerix.app.ui.setting.BindPhoneActivity;

class UserInfoBindPhoneListener implements View.OnClickListener{
    final UserInfoFragment fragment;
    UserInfoBindPhoneListener(UserInfoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The intent is stored in the fragment's intent field, replacing whatever it held.
        fragment.intent = new Intent(fragment.getActivity(),
                BindPhoneActivity.class);
        fragment.startActivity(fragment.intent);
    }
}
