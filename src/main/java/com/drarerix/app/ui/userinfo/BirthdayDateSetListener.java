/*
 * Date-picker callback that stores the picked birthday on the edit-profile fragment as a string of
 * epoch seconds, then updates the shown date and age and the fragment's basic-info counter.
 */
package com.drarerix.app.ui.userinfo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.drarerix.app.util.AppUtils;

import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	final EditUserInfofragment fragment;

	BirthdayDateSetListener(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		// The old birthday is kept in lastValue so isAddOrReduce can compare it with the new one.
		fragment.lastValue = fragment.userInfo.birthday ;
		// Milliseconds are divided by 1000 and turned into text, e.g. 946684800000 becomes
		// "946684800"; the time of day comes from getInstance, not midnight.
		fragment.userInfo.birthday = calendar.getTimeInMillis() / 1000 + "";
		fragment.userInfo.year = year + "";
		fragment.birthdayText.setText(AppUtils.getYeaDate(fragment.userInfo.birthday));

		fragment.basicInfoNum = AppUtils.isAddOrReduce(fragment.lastValue, fragment.userInfo.birthday , fragment.basicInfoNum);
		fragment.ageText.setText(fragment.getAgeFromYear(year, monthOfYear, dayOfMonth)+"");

	}
}
