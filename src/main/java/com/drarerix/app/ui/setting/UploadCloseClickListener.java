package com.drarerix.app.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

class UploadCloseClickListener implements OnClickListener {
    final LeveluploadActivity activity;

    UploadCloseClickListener(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }

	@Override
	public void onClick(View paramView) {
		// -1 equals Activity.RESULT_OK, so the caller's result check passes.
		activity.setResult(-1);
	        activity.finish();
	}

}
