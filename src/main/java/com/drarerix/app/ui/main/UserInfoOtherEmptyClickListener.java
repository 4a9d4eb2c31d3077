/*
 * A click listener that keeps a UserInfoFragment reference, and its onClick is empty, so it takes
 * no action.
 */
package com.drarerix.app.ui.main;

import android.view.View;

class UserInfoOtherEmptyClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;
    UserInfoOtherEmptyClickListener(UserInfoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
    }
}
