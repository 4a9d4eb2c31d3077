/*
 * Screen for editing partner criteria for location, age and height, all stored as strings on
 * UserService._user(). Each row click fills a Bundle with a type code (0 region, 1 age, 2 height),
 * the picker bounds and the current values, then shows the one FilterDialogFragment. That dialog
 * writes the choice back to the user object and calls success(type), which refreshes only the
 * matching label. The filter button returns RESULT_OK and closes.
 */
package com.drarerix.app.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.model.RequestParams;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.CodeTables;

public class ConditionActivity extends BaseActivity implements View.OnClickListener, OnSuccessListener {

	/**
	 * One dialog instance is reused for all three rows. The isAdded checks keep it from being
	 * shown twice.
	 */
	private FilterDialogFragment filterDialog;

	private TextView heightView;

	private TextView addressView;

	private TextView ageView;

	private Bundle extras;

	/**
	 * A province of "0", empty or null shows "不限". A province without a usable city shows only the
	 * province name. Otherwise the city name is looked up in that province's own table and
	 * appended after a space. The literals are compared as receivers, so a null field never throws
	 * before the null check.
	 */
	private void updateAddressText() {
		if ("0".equals(UserService._user().mate_province) || "".equals(UserService._user().mate_province)
				|| UserService._user().mate_province == null) {
			addressView.setText("不限");
		} else {
			if ("0".equals(UserService._user().mate_city) || "".equals(UserService._user().mate_city)
					|| UserService._user().mate_city == null) {
				addressView.setText(CodeTables.provinces.get(UserService._user().mate_province));
			} else {
				RequestParams cityTable = CodeTables.provinceCities.get(UserService._user().mate_province);
				addressView.setText(CodeTables.provinces.get(UserService._user().mate_province) + " "
						+ cityTable.params.get(UserService._user().mate_city));
			}

		}
	}

	/**
	 * A parsed 0 means that bound is unset. For example, min 20 with max 0 gives "20岁以上", min 0
	 * with max 30 gives "30岁以下", and 20 with 30 gives "20~30岁".
	 */
	private void updateAgeText() {
		int from = AppUtils.parseInt(UserService._user().mate_minage);
		int to = AppUtils.parseInt(UserService._user().mate_maxage);
		if (to == 0 && from == 0) {
			ageView.setText("不限");
		} else if (to == 0 && from != 0) {
			ageView.setText(from + "岁以上");
		} else if (to != 0 && from == 0) {
			ageView.setText(to + "岁以下");
		} else {
			ageView.setText(from + "~" + to + "岁");
		}
	}

	/**
	 * Uses the same rules as the age label in centimetres. For example, 160 with 0 gives
	 * "160cm以上", and 160 with 180 gives "160~180cm".
	 */
	private void updateHeightText() {
		int from = AppUtils.parseInt(UserService._user().mate_minheight);
		int to = AppUtils.parseInt(UserService._user().mate_maxheight);
		if (to == 0 && from == 0) {
			heightView.setText("不限");
		} else if (to == 0 && from != 0) {
			heightView.setText(from + "cm以上");
		} else if (to != 0 && from == 0) {
			heightView.setText(to + "cm以下");
		} else {
			heightView.setText(from + "~" + to + "cm");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_address_layout:
			if (!filterDialog.isAdded()) {
				extras = new Bundle();
				extras.putString("title", "所在地");
				// Type 0 is the region pickers.
				extras.putInt("type", 0);
				// Null codes are left out so the dialog keeps its own "0" defaults.
				if (UserService._user().mate_province != null) {
					extras.putString("province", UserService._user().mate_province);
				}

				if (UserService._user().mate_city != null) {
					extras.putString("city", UserService._user().mate_city);
				}
				filterDialog.setArguments(extras);
				filterDialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.filter_age_layout:
			if (!filterDialog.isAdded()) {
				extras = new Bundle();
				extras.putInt("type", 1);
				extras.putString("title", "年龄");
				extras.putString("tag", "岁");
				// Age pickers span 18 to 80. The height row below uses 145 to 200.
				extras.putInt("from", 18);
				extras.putInt("to", 80);
				// Null or blank bounds are set to "0" on the user object itself, so both the
				// dialog and the labels treat them as "不限".
				if (UserService._user().mate_maxage == null || UserService._user().mate_maxage.replace(" ", "").equals("")) {
					UserService._user().mate_maxage = "0";
				}
				if (UserService._user().mate_minage == null || UserService._user().mate_minage.replace(" ", "").equals("")) {
					UserService._user().mate_minage = "0";
				}
				extras.putInt("currentfrom", AppUtils.parseInt(UserService._user().mate_minage));
				extras.putInt("currentto", AppUtils.parseInt(UserService._user().mate_maxage));
				filterDialog.setArguments(extras);
				filterDialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.filter_height_layout:
			if (!filterDialog.isAdded()) {
				extras = new Bundle();
				extras.putInt("type", 2);
				extras.putString("title", "身高范围");
				extras.putString("tag", "厘米");
				extras.putInt("from", 145);
				extras.putInt("to", 200);
				// Uses the same normalization as the age bounds, applied to the height strings.
				if (UserService._user().mate_maxheight == null || UserService._user().mate_maxheight.replace(" ", "").equals("")) {
					UserService._user().mate_maxheight = "0";
				}
				if (UserService._user().mate_minheight == null || UserService._user().mate_minheight.replace(" ", "").equals("")) {
					UserService._user().mate_minheight = "0";
				}
				extras.putInt("currentfrom", AppUtils.parseInt(UserService._user().mate_minheight));
				extras.putInt("currentto", AppUtils.parseInt(UserService._user().mate_maxheight));
				filterDialog.setArguments(extras);
				filterDialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.filter_btn:
			// The criteria already live on the user object, so no data intent is attached.
			setResult(RESULT_OK);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity);

		getToolbarLayout().setTitle("征友条件");

		getToolbarLayout().showAsUpEnable(true);
		getToolbarLayout().backEnable(true);

		getViewById(R.id.filter_btn).setOnClickListener(this);
		addressView = (TextView) getViewById(R.id.filter_address);
		getViewById(R.id.filter_address_layout).setOnClickListener(this);
		ageView = (TextView) getViewById(R.id.filter_age);
		getViewById(R.id.filter_age_layout).setOnClickListener(this);
		heightView = (TextView) getViewById(R.id.filter_height);
		getViewById(R.id.filter_height_layout).setOnClickListener(this);

		// The listener is set before any show, so every confirm in the dialog reaches success
		// here.
		filterDialog = new FilterDialogFragment();
		filterDialog.setSearchFilter(this);
		// Labels are filled once from the current user. After this they change only through
		// success.
		updateAddressText();
		updateAgeText();
		updateHeightText();

	}

	@Override
	public void success(int type) {
		if (type == 0) {
			updateAddressText();
		} else if (type == 1) {
			updateAgeText();
		} else if (type == 2) {
			updateHeightText();
		}
	}

}
