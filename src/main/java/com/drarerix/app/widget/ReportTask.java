/*
 * Sends a user report off the main thread for a ReportDialog: onPreExecute disables the confirm
 * button, doInBackground delegates to runReport, and onPostExecute delegates to handleResult,
 * which re-enables the button, dismisses the dialog and shows a message.
 */
package com.drarerix.app.widget;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.ui.profile.H6ProfileActivity;

class ReportTask extends AsyncTask<Integer, Void, Boolean> {
    final ReportDialog dialog;
    private String errorMessage;
    private int type;

	ReportTask(ReportDialog dialog) {
		super();
		type = 1;
		this.dialog = dialog;
	}

	protected Boolean runReport(Integer[] params) {
		// Only type 6 makes a request; any other type reports success, and handleResult then only
		// re-enables the button.
		type = params[0];
		switch (type) {
		case 6:

			try {
				UserService.reportuser(dialog.reportTarget, dialog.reportContent);
			} catch (Exception e) {
				// Kept so handleResult, back on the main thread, can show the failure text.
				errorMessage = e.getMessage();
				return false;
			}
			break;
		}

		return true;
	}

	protected void handleResult(Boolean success) {
		super.onPostExecute(success);
		dialog.confirmButton.setEnabled(true);
		switch (type) {
		default:
			break;

		case 6:
			if (success) {
				if (dialog.getActivity() instanceof H6ProfileActivity) {
					((H6ProfileActivity) dialog.getActivity())
							.setBlackSuccess();
				}
				dialog.dismiss();
				MessageUtils.makeText("举报成功");
			} else {
				dialog.dismiss();
				MessageUtils.makeText(errorMessage);
			}
			break;
		}
	}

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runReport(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        handleResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.confirmButton.setEnabled(false);
    }
}
