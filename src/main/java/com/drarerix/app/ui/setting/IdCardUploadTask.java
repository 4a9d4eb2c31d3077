package com.drarerix.app.ui.setting;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.widget.MessageUtils;

import java.util.HashMap;

/**
 * The helper dialog is shown in onPreExecute and dismissed for every outcome in
 * handleUploadResult.
 */
class IdCardUploadTask extends AsyncTask {
    final LeveluploadActivity activity;
    String errorMessage = "操作失败";

    IdCardUploadTask(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }

	// "success": 1 uploaded, 0 request failed, -1 no photo chosen
	protected HashMap uploadIdCard(Integer[] paramArrayOfInteger) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("type", paramArrayOfInteger[0]);
		// Defaults to failure (0), so the exception path can return as is.
		localHashMap.put("success", Integer.valueOf(0));
		switch (paramArrayOfInteger[0].intValue()) {
		case 2:
			if (this.activity.photoBitmap != null){
				try {
					UserService.addAuthPhoto("idcard_pic",this.activity.photoBitmap);
				} catch (Exception localException1) {
					this.errorMessage = localException1.getMessage();
					return localHashMap;
				}
				break;
			}
			localHashMap.put("success", Integer.valueOf(-1));
			return localHashMap;
		default:
			break;
		}
		// Types other than 2 report success without uploading anything.
		localHashMap.put("success", Integer.valueOf(1));
		return localHashMap;
	}

	protected void handleUploadResult(HashMap paramHashMap) {
	    this.activity.activityHelper.dismiss();
	    switch (((Integer) paramHashMap.get("type")).intValue()) {
	    case 2:
	    	if (((Integer) paramHashMap.get("success")).intValue() == 1) {
	    		// The local status becomes "wait", so the settings screen shows the pending
	    		// message without reloading the profile.
	    		UserService._user().idcard_status = "wait";
	    		activity.showAlert();
	    	} else if (((Integer) paramHashMap.get("success")).intValue() == 0) {
	    		MessageUtils.makeText(this.errorMessage);
	    	} else if (((Integer) paramHashMap.get("success")).intValue() == -1) {
	    		MessageUtils.makeText("请上传照片");
	    	}
	    	break;
	    default:
	    	break;
	    }
	    super.onPostExecute(paramHashMap);
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return uploadIdCard((Integer[]) paramArrayOfParams);
	}

	@Override
	protected void onPostExecute(Object paramObject) {
		handleUploadResult((HashMap) paramObject);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.activityHelper.show();
	}

}
