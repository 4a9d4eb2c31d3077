/*
 * Uploads the chosen ID-card photo for LeveluploadActivity on a worker thread. The activity's
 * activityHelper progress is shown before the upload and dismissed afterwards. A map carries
 * "type" (the execute argument) and a "success" code back to the UI thread. On success the user's
 * idcard_status becomes "wait" and the activity shows its alert.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.widget.MessageUtils;

import java.util.HashMap;

class IdCardUploadTask extends AsyncTask<Integer, Void, HashMap<String, Integer>> {
    final LeveluploadActivity activity;
    String errorMessage = "操作失败";

    IdCardUploadTask(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }

	// "success": 1 uploaded, 0 request failed, -1 no photo chosen
	protected HashMap<String, Integer> uploadIdCard(Integer[] params) {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		result.put("type", params[0]);
		// Starts at 0, so returning early from the catch block reports a failed request.
		result.put("success", 0);
		// Only type 2 does any work. Every other type falls through to success 1 without
		// uploading.
		switch (params[0]) {
		case 2:
			if (this.activity.photoBitmap != null){
				try {
					UserService.addAuthPhoto("idcard_pic",this.activity.photoBitmap);
				} catch (Exception e) {
					this.errorMessage = e.getMessage();
					return result;
				}
				break;
			}
			// With no bitmap chosen, no request is sent and -1 makes the UI ask for a photo.
			result.put("success", -1);
			return result;
		default:
			break;
		}
		result.put("success", 1);
		return result;
	}

	protected void handleUploadResult(HashMap<String, Integer> result) {
	    // Dismissed before the switch, so the progress indicator closes on every outcome.
	    this.activity.activityHelper.dismiss();
	    switch (result.get("type")) {
	    case 2:
	    	if (result.get("success") == 1) {
	    		// The settings screen checks for "wait" and then shows a pending-review message
	    		// instead of reopening upload.
	    		UserService._user().idcard_status = "wait";
	    		activity.showAlert();
	    	} else if (result.get("success") == 0) {
	    		MessageUtils.makeText(this.errorMessage);
	    	} else if (result.get("success") == -1) {
	    		MessageUtils.makeText("请上传照片");
	    	}
	    	break;
	    default:
	    	break;
	    }
	    super.onPostExecute(result);
	}

	@Override
	protected HashMap<String, Integer> doInBackground(Integer... params) {
		return uploadIdCard(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Integer> result) {
		handleUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.activityHelper.show();
	}

}
