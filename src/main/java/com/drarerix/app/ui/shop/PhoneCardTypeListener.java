/*
 * Rebuilds the face-value choices whenever the card type changes, and resets faceValue and
 * valueLabel to a default that depends on payType.
 */
package com.drarerix.app.ui.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class PhoneCardTypeListener implements AdapterView.OnItemSelectedListener {
	final PhoneCardActivity activity;
	final ArrayAdapter adapter;

	PhoneCardTypeListener(PhoneCardActivity activity, ArrayAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		adapter.clear();
		// With payType 1 there is no 30 option, and 200 and 500 appear only for positions 0 and 1.
		// For example, position 2 with payType 1 lists 50, 100 and 300.
		if (activity.payType == 1) {
			activity.cardTypeIndex = position;
			activity.faceValue = 50;
			activity.valueLabel = "30天会员";
		} else {
			activity.cardTypeIndex = position;
			activity.faceValue = 30;
			activity.valueLabel = "300颗红豆";
			adapter.add("30元");
		}
		adapter.add("50元");
		adapter.add("100元");
		if (position == 0 || position == 1)
			adapter.add("200元");
		adapter.add("300元");
		if (position == 0 || position == 1)
			adapter.add("500元");
		activity.valueSpinner.setAdapter(adapter);
		activity.valueSpinner.setSelection(2);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
