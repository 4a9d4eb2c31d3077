/*
 * Click listener that holds the registration fragment. Its onClick is empty, so taps do nothing.
 */
package com.drarerix.app.ui.login;

import android.view.View;

class UserRegClickListener implements View.OnClickListener {
	
	final UserRegFragment fragment;
	
	UserRegClickListener(UserRegFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
	}

}
