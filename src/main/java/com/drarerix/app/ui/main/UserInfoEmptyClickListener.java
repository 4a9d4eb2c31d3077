/*
 * A click listener that holds a UserInfoFragment, but its onClick body is empty, so clicks do
 * nothing.
 */
package com.drarerix.app.ui.main;

import android.view.View;

class UserInfoEmptyClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;
    UserInfoEmptyClickListener(UserInfoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {

    }
}
