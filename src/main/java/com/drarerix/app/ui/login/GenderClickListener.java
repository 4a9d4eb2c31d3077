/*
 * Handles a tap on a gender option: it stores "1", or "2" for any other value, on the shared
 * UserRegActivity.userInfo, then either starts UserRegTask with the gender and the picked age
 * label or asks for an age.
 */
package com.drarerix.app.ui.login;

import android.view.View;

import com.drarerix.app.widget.MessageUtils;

class GenderClickListener implements View.OnClickListener {
	
	final String gender;
	final UserRegFragment fragment;
	
	GenderClickListener(UserRegFragment fragment,String gender){
		this.fragment=fragment;
		this.gender=gender;
	}
	@Override
	public void onClick(View v) {
		if ("1".equals(gender)) {
			UserRegActivity.userInfo.gender = "1";
		}else {
			UserRegActivity.userInfo.gender = "2";
		}
		String age=fragment.ageLabels.get(fragment.agePicker.getValue());
		if(age!=null&&!"".equals(age)){
			new UserRegTask(fragment).execute(gender,age);
		}
		else{
			MessageUtils.makeDialog(fragment.getActivity(), "请选择您的年龄");
		}
		
	}

}
