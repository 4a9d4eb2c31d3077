/*
 * Scroll listener for a registration NumberPicker that ignores every scroll state change.
 */
package com.drarerix.app.ui.login;

import android.widget.NumberPicker;

class PickerScrollListener implements NumberPicker.OnScrollListener {
	
	final UserRegFragment fragment;
	
	PickerScrollListener(UserRegFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
	}

}
