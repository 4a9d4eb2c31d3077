/*
 * Turns the selected face-value text into an integer and a label, then shows the label. When
 * payType is 1 the label is a membership duration; otherwise it is ten times the value in the
 * other unit.
 */
package com.drarerix.app.ui.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.drarerix.app.util.AppUtils;

class PhoneCardPriceListener implements AdapterView.OnItemSelectedListener {
	final PhoneCardActivity activity;
	final ArrayAdapter adapter;

	PhoneCardPriceListener(PhoneCardActivity activity, ArrayAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spaces and the yuan sign are stripped before parsing, so "100 元" becomes 100.
		int givenValue = AppUtils.parseInt(((String) adapter.getItem(position)).replace(" ", "").replace("元", ""));
		activity.faceValue = givenValue;
		// For a value outside these cases, valueLabel keeps its previous text. Example: payType 2
		// with 300 gives "3000颗红豆".
		switch (givenValue) {
		case 30:
			activity.valueLabel = activity.payType == 1 ? "1周会员" : givenValue * 10 + "颗红豆";
			break;
		case 50:
			activity.valueLabel = activity.payType == 1 ? "30天会员" : givenValue * 10 + "颗红豆";
			break;
		case 100:
			activity.valueLabel = activity.payType == 1 ? "63天会员" : givenValue * 10 + "颗红豆";
			break;
		case 200:
			activity.valueLabel = activity.payType == 1 ? "125天会员" : givenValue * 10 + "颗红豆";
			break;
		case 300:
			activity.valueLabel = activity.payType == 1 ? "188天会员" : givenValue * 10 + "颗红豆";
			break;
		case 500:
			activity.valueLabel = activity.payType == 1 ? "313天会员" : givenValue * 10 + "颗红豆";
			break;
		}
		activity.itemListView.setText(activity.valueLabel);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
