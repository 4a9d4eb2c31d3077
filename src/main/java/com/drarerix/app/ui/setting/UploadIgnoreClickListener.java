/*
 * Click listener holding a LeveluploadActivity whose onClick does nothing, so taps on its view
 * trigger no action.
 */
package com.drarerix.app.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

class UploadIgnoreClickListener implements OnClickListener {
    final LeveluploadActivity activity;

    UploadIgnoreClickListener(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }
    @Override
	public void onClick(View v) {
		
	}

}
