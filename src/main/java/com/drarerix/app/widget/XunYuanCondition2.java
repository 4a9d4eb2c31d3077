/*
 * A two-column province and city picker built from CodeTables. onPickersReady reads title, mode
 * and the starting province and city codes, both defaulting to "0", fills pickerOne with province
 * names and pickerTwo with that province's cities, selects entries by looking up their codes, then
 * attaches the list listeners. onConfirm passes the province and city codes to iconItem.
 */
package com.drarerix.app.widget;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.model.RequestParams;
import com.drarerix.app.util.CodeTables;

import java.util.Set;
import java.util.Vector;

//城市选择器
public class XunYuanCondition2 extends BaseCondition {
	private TextView titleView;
	
	
	String province = "0";
	String city = "0";
	int mode = 0;//为1时“未填”显示为“不限”
	/**
	 * These hold codes in the same order as the displayed names, so a picker index maps straight
	 * to a code.
	 */
	Vector provinces = new Vector();
	Vector cities = new Vector();
	@Override
	protected void onPickersReady() {
		super.onPickersReady();
		titleView = (TextView) contentView.findViewById(R.id.condition_title);
		String title = getArguments().getString("title");
		titleView.setText("选择" + title);
		
		mode = getArguments().getInt("mode",0);
		
		String provinceArg = getArguments().getString("province");
		if(provinceArg != null)
			province = provinceArg;
		String cityArg = getArguments().getString("city");
		if(cityArg != null)
			city = cityArg;
		
		pickerOne.setDisplayedValues(buildProvinceValues());
		pickerOne.setMaxValue(provinces.size() - 1);
		pickerOne.setValue(provinces.indexOf(province));
		
		pickerTwo.setDisplayedValues(buildCityValues());
		pickerTwo.setMaxValue(cities.size() - 1);
		pickerTwo.setValue(cities.indexOf(city));
		
		provinceListener = new ConditionListListener(this);
		cityListener = new ConditionItemListener(this);
		pickerOne.setOnValueChangedListener(provinceListener);
		pickerTwo.setOnValueChangedListener(cityListener);
		
		if(mode == 1){
			if(province.equals("0")){
			}
		}
		
		if(mode == 1 && city.equals("0")){
		}
	}
	
	private String[] buildProvinceValues() {
		provinces.clear();
		String[] values = new String[CodeTables.provinces.size()];
		int index = 0;
		for(String key : CodeTables.provinces.keySet()){
			provinces.add(key);
			values[index] = CodeTables.provinces.get(key);
			// In mode 1 the not-filled entry is shown as no limit; the code is unchanged.
			if("未填".equals(values[index]) && mode == 1)
				values[index] = "不限";
			index ++;
		}
		
		return values;
	}

	final String[] buildCityValues() {
		cities.clear();
		// The province code must have an entry in provinceCities, so province has to be set before
		// this runs.
		RequestParams rp = CodeTables.provinceCities.get(province);
		String[] values = new String[rp.params.size()];
		int index = 0;
		for(String key : (Set<String>) rp.params.keySet()){
			cities.add(key);
			values[index] = (String) rp.params.get(key);
			if("未填".equals(values[index]) && mode == 1)
				values[index] = "不限";
			index ++;
		}
		return values;
	}

	private NumberPicker.OnValueChangeListener provinceListener;
	private NumberPicker.OnValueChangeListener cityListener;
	
	@Override
	protected void onConfirm(View v) {
		super.onConfirm(v);
		iconItem.getItem(""+getCFlag(), province, city);
	}
	
	
	
}
