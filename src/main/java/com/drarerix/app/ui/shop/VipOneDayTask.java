/*
 * Claims the free VIP day off the UI thread. UserService.getVipOneDay returns the new expiry time,
 * and on success handleResult passes it to CurrencyFragment.showVipReceived. When a ToastException
 * is thrown, its message is toasted instead.
 */
package com.drarerix.app.ui.shop;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.widget.MessageUtils;

class VipOneDayTask extends AsyncTask<Integer, Integer, Boolean> {
	final CurrencyFragment fragment;
	private String errorMessage;
	private String vipExpireTime;

	VipOneDayTask(CurrencyFragment currencyFragment) {
		fragment = currencyFragment;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return fetchVipDay(params);
	}

	protected Boolean fetchVipDay(Integer... params) {
		try {
			vipExpireTime = UserService.getVipOneDay();
		} catch (ToastException e) {
			errorMessage = e.getMessage();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			fragment.showVipReceived(vipExpireTime);
		} else {
			MessageUtils.makeText(errorMessage);
		}
	}
}
