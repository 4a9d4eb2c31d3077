/*
 * Dialog with two NumberPickers that edits one partner criterion, chosen by the "type" argument.
 * Type 0 picks a province and city from CodeTables, and types 1 and 2 pick a lower and an upper
 * bound within the from/to range passed in. Province and city positions map back to codes through
 * the provinces and cities vectors. Bound lists are rebuilt from from, to, currentFrom, tag and
 * offset. The confirm button copies province/city or currentFrom/currentTo into
 * UserService._user() and reports the type to the listener given through setSearchFilter.
 */
package com.drarerix.app.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.RequestParams;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.DebugLog;

import java.util.Set;
import java.util.Vector;

public class FilterDialogFragment extends DialogFragment implements View.OnClickListener {

	NumberPicker rightPicker;
	private NumberPicker leftPicker;
	private NumberPicker.OnValueChangeListener rightListener;
	private NumberPicker.OnValueChangeListener leftListener;
	/**
	 * Both arrays are rebuilt and replaced by each buildAgeOptions or buildCurrentOptions call.
	 */
	String[] currentOptions;
	String[] ageOptions;

	/**
	 * "0" is kept when the arguments carry no province or city code.
	 */
	String province = "0";
	String city = "0";
	Vector provinces = new Vector();
	Vector cities = new Vector();
	int from = 10;
	int to = 100;
	int currentFrom = 10;
	int currentTo = 10;
	private String tag = "";
	/**
	 * Gap between the lower value and the first upper option. With currentFrom 20 and offset 5,
	 * the upper list starts at 25.
	 */
	int offset = 5;
	private TextView titleView;
	private int type = 0;

	private OnSuccessListener listener;

	//判断当前身高或年龄在选择框中的位置
	private int indexOfValue(String value, int type) {
		String options[];
		if (type == 1) {
			options = buildAgeOptions();
		} else {
			options = buildCurrentOptions();
		}

		for (int i = 0; i < options.length; i++) {
			if (value.equals(options[i])) {
				return i;
			}
		}
		return 0;
	}

	//设置NumberPicker控件中的分割线
	private void setDividerDrawable(NumberPicker picker, Drawable drawable) {
		// Looks up NumberPicker's private mSelectionDivider field by name and overwrites it. If
		// the field is absent nothing changes, and a failed set is only printed.
		java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (java.lang.reflect.Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(picker, drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	//构建下限选择框
	private String[] buildAgeOptions() {
		// The list holds to - from + 1 entries, with "不限" at index 0 and from - 1 + i at index i.
		// With from 18 and to 80 that is 63 entries, running from "18岁" at index 1 to "79岁" at
		// index 62.
		ageOptions = new String[to - (from - 1)];
		for (int i = 0; i < ageOptions.length; i++) {
			if (i == 0) {
				ageOptions[i] = "不限";
			} else {
				ageOptions[i] = (from - 1 + i) + tag;
			}
		}
		return ageOptions;
	}

	//构建上限选择框
	final String[] buildCurrentOptions() {
		// The base is max(currentFrom, from) - 1 + offset. When the base reaches to, the list
		// holds only "不限". With from 18, currentFrom 20 and to 80, the base is 24 and the list has
		// 56 entries, "25岁" to "79岁". With currentFrom 0 the base is 22 and the list runs from
		// "23岁".
		if (Math.max(currentFrom, from) - 1 + offset >= to) {
			currentOptions = new String[1];
		} else {
			currentOptions = new String[to - (Math.max(currentFrom, from) - 1 + offset)];
		}
		
		for (int i = 0; i < currentOptions.length; i++) {
			if (i == 0) {
				currentOptions[i] = "不限";
			} else {
				currentOptions[i] = Math.max(currentFrom, from) - 1 + offset + i + tag;
			}
		}
		return currentOptions;
	}

	//填充省信息
	private String[] buildProvinceOptions() {
		// Codes are added in the same keySet order as the labels, so picker index i maps to
		// provinces.get(i). The "未填" entry is shown as "不限".
		provinces.clear();
		String options[] = new String[CodeTables.provinces.size()];
		int i = 0;
		for (String code : CodeTables.provinces.keySet()) {
			provinces.add(code);
			options[i] = CodeTables.provinces.get(code);
			if ("未填".equals(options[i])) {
				options[i] = "不限";
			}
			i++;
		}

		return options;
	}

	//填充城市信息
	final String[] buildCityOptions() {
		cities.clear();
		// The table comes from the current province field, so province must be set before this
		// call.
		RequestParams cityTable = CodeTables.provinceCities.get(province);
		String[] options = new String[cityTable.params.size()];
		int i = 0;
		for (String key : (Set<String>) cityTable.params.keySet()) {
			cities.add(key);
			options[i] = (String) cityTable.params.get(key);
			if ("未填".equals(options[i])) {
				options[i] = "不限";
			}
			i++;

		}
		return options;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		leftPicker = (NumberPicker) getView().findViewById(R.id.condition_picker_left);
		rightPicker = (NumberPicker) getView().findViewById(R.id.condition_picker_right);
		leftPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		rightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		titleView = (TextView) getView().findViewById(R.id.condition_title);
		getView().findViewById(R.id.condition_btn_sure).setOnClickListener(this);
		setDividerDrawable(leftPicker, null);
		setDividerDrawable(rightPicker, null);

		String title = getArguments().getString("title");
		titleView.setText("选择" + title);

		// A missing type falls back to 0, the region pickers.
		type = getArguments().getInt("type", 0);
		if (type == 0) {
			String value = getArguments().getString("province");
			if (value != null) {
				province = value;
			}
			value = getArguments().getString("city");
			if (value != null) {
				city = value;
			}
			leftPicker.setDisplayedValues(buildProvinceOptions());
			leftPicker.setMaxValue(provinces.size()-1);
			leftPicker.setValue(provinces.indexOf(province));
			
			rightPicker.setDisplayedValues(buildCityOptions());
			rightPicker.setMaxValue(cities.size()-1);
			rightPicker.setValue(cities.indexOf(city));
			
			leftListener = new FilterValueListener(this);
			rightListener = new FilterRegionListener(this);
			leftPicker.setOnValueChangedListener(leftListener);
			rightPicker.setOnValueChangedListener(rightListener);
		} else {

			from = getArguments().getInt("from", 10);
			to = getArguments().getInt("to", 100);
			// Missing current values default to just outside the range. A currentFrom of from - 1
			// finds no match in indexOfValue, so it shows "不限".
			currentFrom = getArguments().getInt("currentfrom", from - 1);
			currentTo = getArguments().getInt("currentto", Math.max(currentFrom - 1 + offset, to));
			tag = getArguments().getString("tag");
			leftPicker.setDisplayedValues(buildAgeOptions());
			// The maximum index follows the displayed array just built, so each picker position
			// maps to one label.
			leftPicker.setMaxValue(ageOptions.length - 1);
			rightPicker.setDisplayedValues(buildCurrentOptions());
			rightPicker.setMaxValue(currentOptions.length - 1);
			leftListener = new FilterPickerListener(this);
			rightListener = new FilterEndPickerListener(this);
			leftPicker.setOnValueChangedListener(leftListener);
			rightPicker.setOnValueChangedListener(rightListener);
			DebugLog.e("-current", currentFrom + ":" + currentTo);
			// Positions are found by label text. With currentFrom 20 and tag "岁", "20岁" is at
			// index 3 (17 + 3). With currentTo 30 against a base of 24, "30岁" is at index 6.
			leftPicker.setValue(indexOfValue(currentFrom + tag, 1));
			rightPicker.setValue(indexOfValue(currentTo + tag, 2));

		}
	}

	@Override
	public void onClick(View v) {
		// Bounds are saved as their decimal strings. A type outside 0 to 2 writes nothing but
		// still notifies the listener.
		if (type == 0) {
			UserService._user().mate_province = province;
			UserService._user().mate_city = city;
		} else if (type == 1) {
			UserService._user().mate_minage = currentFrom + "";
			UserService._user().mate_maxage = currentTo + "";
		} else if (type == 2) {
			UserService._user().mate_minheight = currentFrom + "";
			UserService._user().mate_maxheight = currentTo + "";
		}
		// Notifies the listener before dismiss, so the activity label reads the values just
		// written.
		listener.success(type);
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_filter, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Width is the screen width minus 10.
		getDialog().getWindow().setLayout(MyApp.screenWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Must be called before the confirm button is pressed, because onClick calls this listener
	 * directly.
	 */
	public void setSearchFilter(OnSuccessListener listener) {
		this.listener = listener;
	}

}
