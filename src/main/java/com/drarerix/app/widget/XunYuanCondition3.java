/*
 * A single-column picker: it hides the two range pickers, shows pickerThree with the string array
 * from the arguments, and on confirm passes the chosen label and its index to iconItem.
 */
package com.drarerix.app.widget;

import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;

//单列选择器
public class XunYuanCondition3 extends BaseCondition {
	private TextView titleView;
	private String[] values;
	@Override
	protected void onPickersReady() {
		super.onPickersReady();
		pickerOne.setVisibility(View.GONE);
		pickerTwo.setVisibility(View.GONE);
		pickerThree.setVisibility(View.VISIBLE);
		values = getArguments().getStringArray("values");
		
		titleView = (TextView) contentView.findViewById(R.id.condition_title);
		String title = getArguments().getString("title");
		titleView.setText("选择" + title);
		
		pickerThree.setMinValue(0);
		pickerThree.setMaxValue(values.length - 1);
		pickerThree.setDisplayedValues(values);
	}
	
	@Override
	protected void onConfirm(View v) {
		super.onConfirm(v);
		
		// The label goes first, then the index as a string.
		iconItem.getItem(""+getCFlag(),values[pickerThree.getValue()], pickerThree.getValue() + "");
	}
	
	
	
}
