/*
 * Submits a phone card's number and password to create an order, then shows a dialog with the
 * outcome. onPreExecute shows a progress view and copies both inputs on the main thread, so the
 * background step never touches views.
 */
package com.drarerix.app.ui.shop;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.widget.MessageDialog;

class PhoneCardOrderTask extends AsyncTask<Void, Void, Boolean> {
	String cardNumber, cardPassword = null;
	String errorMessage;
	final PhoneCardActivity activity;

	PhoneCardOrderTask(PhoneCardActivity activity) {
		super();
		this.activity = activity;
	}

	protected Boolean submitCard(Void... params) {
		try {
			// The card type code is built from the 0-based spinner index; index 2 gives "000301".
			// The returned order number is stored on the activity.
			activity.orderNumber = UserService.createOForder(activity.payType, activity.faceValue, "000" + (activity.cardTypeIndex + 1) + "01", cardNumber, cardPassword);
		} catch (ToastException e) {
			errorMessage = e.getMessage();
			return false;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return submitCard(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSubmitResult(result);
	}

	protected void onSubmitResult(Boolean success) {
		super.onPostExecute(success);
		activity.activityHelper.dismiss();
		MessageDialog dialog = new MessageDialog(activity);
		if (success) {
			
				// On success the profile is refreshed in the background, while the dialog asks the
				// user to refresh by hand a minute later.
				RefreshProfileTask2 task = new RefreshProfileTask2(activity);
				task.execute();

			dialog.setMessage("卡密提交成功，请再1分钟后手动刷新！");
			dialog.btnEnter("确定", null);
			

		} else {
			dialog.setMessage("     " + errorMessage + "     ");
			dialog.btnEnter("确实", null);
		}
		dialog.widthSize(MyApp.screenWidth * 3 / 4);
		dialog.show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.activityHelper.show();
		cardNumber = activity.cardIdInput.getText().toString();
		cardPassword = activity.cardPwdInput.getText().toString();
	}

}
