/*
 * Click handler for the bind-phone prompt in CurrencyFragment: it builds an intent for
 * BindPhoneActivity, stores it in the fragment's intent field and starts it from the fragment.
 */
package com.drarerix.app.ui.shop;

import android.content.Intent;
import android.view.View;

import com.drarerix.app.ui.setting.BindPhoneActivity;

class CurrencyBindClickListener implements View.OnClickListener {

	final CurrencyFragment fragment;

	CurrencyBindClickListener(CurrencyFragment currencyFragment) {
		fragment = currencyFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.intent = new Intent(fragment.getActivity(),
				BindPhoneActivity.class);
		fragment.startActivity(fragment.intent);
	}
}
