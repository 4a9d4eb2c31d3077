/*
 * A two-column range picker: the left column picks a lower bound and the right an upper bound at
 * least span above it, each with a no-limit entry at index 0. onPickersReady reads title, bounds,
 * current values and a unit suffix from the arguments, builds both label arrays, attaches the
 * range listeners and positions each picker; onConfirm passes currentFrom and currentTo to
 * iconItem.
 */
package com.drarerix.app.widget;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarerix.app.R;

//范围选择器
public class XunYuanCondition extends BaseCondition {
	private String title = "";
	private TextView titleView;
	int from = 10;
	int to = 100;
	int currentFrom = 10;
	int currentTo = 10;
	private String tag = "";
	int span = 5;
	String[] fromValues;
	 String[] toValues;

	@Override
	protected void onPickersReady() {
		super.onPickersReady();
		title = getArguments().getString("title");
		titleView = (TextView) contentView.findViewById(R.id.condition_title);
		titleView.setText("选择" + title);
		
		from = getArguments().getInt("from",10);
		to = getArguments().getInt("to",100);
		
		currentFrom = getArguments().getInt("currentfrom",from - 1);
		currentTo = getArguments().getInt("currentto",Math.max(currentFrom - 1 + span, to));
		tag = getArguments().getString("tag");
		
		if(currentFrom <= 0)
			currentFrom = from - 1;
		if(currentTo <= 0)
			currentTo = Math.max(currentFrom - 1 + span,from - 1 + span);
		
		if(currentTo > to)
			currentTo = to;
		
		pickerOne.setDisplayedValues(buildFromValues());
		pickerOne.setMaxValue(fromValues.length -1);
		
		pickerTwo.setDisplayedValues(buildToValues());
		pickerTwo.setMaxValue(toValues.length -1);
		
		
		fromListener = new ConditionRangeListener(this);
		toListener = new ConditionEndListener(this);
		
		//左侧取值改变监听
		pickerOne.setOnValueChangedListener(fromListener);
		//右侧取值变化监听
		pickerTwo.setOnValueChangedListener(toListener);
		
		pickerOne.setValue(currentFrom - (from -1));
		
		// Inverts buildToValues' labelling: with currentFrom 20, span 5 and currentTo 40, labels
		// start at 24 + i, so index 16 shows 40.
		int toIndex = currentTo - Math.max(currentFrom, from) + 1 - span;
		pickerTwo.setValue(toIndex);
		if(pickerOne.getValue() == 0){
		}
		if(pickerTwo.getValue() == 0){
		}
	}

	private String[] buildFromValues() {
		// For from 10 and to 100 this gives 91 labels, no limit then 10 through 99; index i stands
		// for from - 1 + i, so the value from - 1 means no limit.
		fromValues = new String[to - (from - 1) ];
		for(int i = 0;i < fromValues.length; i++){
			if( i == 0){
				fromValues[i] = "不限";
			}else{
				fromValues[i] = (from - 1 + i) + tag;
			}
		}
		return fromValues;
	}

	final String[] buildToValues() {
		// When the lowest allowed upper bound reaches to, only the no-limit entry remains.
		if(Math.max(currentFrom, from) - 1 + span >= to){
			toValues = new String[1];
		}else{
			toValues = new String[to - (Math.max(currentFrom, from) - 1 + span)];
		}
		for(int i = 0;i < toValues.length; i++){
			if( i == 0){
				toValues[i] = "不限";
			}else{
				toValues[i] = ((Math.max(currentFrom, from) - 1 + span) + i) + tag;
			}
		}
		return toValues;
	}

	private NumberPicker.OnValueChangeListener fromListener;
	private NumberPicker.OnValueChangeListener toListener;
	
	@Override
	protected void onConfirm(View v) {
		super.onConfirm(v);
		iconItem.getItem(""+getCFlag(),currentFrom + "", currentTo + "");
	}
	
	
	
}
