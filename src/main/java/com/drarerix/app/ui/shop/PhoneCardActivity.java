/*
 * Form for paying with a prepaid phone card: the user picks a carrier type and a face value, then
 * enters the card number and password. The carrier spinner holds three fixed entries.
 * PhoneCardTypeListener and PhoneCardPriceListener each get this activity and the value adapter,
 * and PhoneCardSubmitListener handles the commit button. The defaults in the fields below apply
 * until something replaces them.
 */
package com.drarerix.app.ui.shop;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PhoneCardActivity extends BaseActivity {
	Spinner valueSpinner;
	TextView itemListView;
	EditText cardIdInput;
	EditText cardPwdInput;
	/**
	 * Defaults that hold until a spinner selection replaces them. A face value of 30 matches the
	 * "30会员" label.
	 */
	int cardTypeIndex = 0;
	int faceValue = 30;
	String valueLabel = "30会员";
	int payType = 1;
	String orderNumber = "";

	private void initActionBar() {
		getToolbarLayout().setTitle("充值卡充值");
		getToolbarLayout().showAsUpEnable(true);
		getToolbarLayout().backEnable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paycard);
		// If the pay_type extra is missing, payType stays at 1, the same as its field default.
		payType = getIntent().getIntExtra("pay_type", 1);

		initActionBar();

		// Both adapters start empty. Only the carrier adapter is filled and attached in this
		// method; the value adapter is only handed to the two spinner listeners.
		ArrayAdapter<String> cardTypeSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item);
		ArrayAdapter<String> valueSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item);
		cardTypeSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		valueSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		cardTypeSpinner = (Spinner) findViewById(R.id.cardtype);
		valueSpinner = (Spinner) findViewById(R.id.valuelist);
		itemListView = (TextView) findViewById(R.id.itemlist);
		cardIdInput = (EditText) findViewById(R.id.id);
		cardPwdInput = (EditText) findViewById(R.id.wd);
		commitButton = (TextView) findViewById(R.id.commit);
		commitButton.setOnClickListener(new PhoneCardSubmitListener(this));
		
		cardTypeSpinnerAdapter.add("移动卡");
		cardTypeSpinnerAdapter.add("联通卡");
		cardTypeSpinnerAdapter.add("电信卡");

		// The adapter is set before the listener. A Spinner with a selection listener reports its
		// initial position 0 after layout, so PhoneCardTypeListener sees the first carrier without
		// any user action.
		cardTypeSpinner.setAdapter(cardTypeSpinnerAdapter);
		cardTypeSpinner.setOnItemSelectedListener(new PhoneCardTypeListener(this, valueSpinnerAdapter));
		valueSpinner.setOnItemSelectedListener(new PhoneCardPriceListener(this, valueSpinnerAdapter));
		
	}
	private TextView commitButton;
	private Spinner cardTypeSpinner;
 
	@Override
	protected void onPause() {
		super.onPause();
		// Lifecycle events go to both MobclickAgent and the analytics agent.
		MobclickAgent.onPause(this);
		Analytics.onPause(this, "YOUR_ANALYTICS_APP_KEY");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Analytics.onResume(this, "YOUR_ANALYTICS_APP_KEY");
	}
}
