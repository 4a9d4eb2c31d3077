/*
 * Closes LeveluploadActivity on click. It sets RESULT_OK first, so the caller's onActivityResult,
 * which ignores any other code, goes on to its request-code switch.
 */
package com.drarerix.app.ui.setting;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class UploadCloseClickListener implements OnClickListener {
    final LeveluploadActivity activity;

    UploadCloseClickListener(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
	        activity.finish();
	}

}
