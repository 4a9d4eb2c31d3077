/*
 * Click listener holding a LeveluploadActivity whose onClick does nothing, so taps on its view
 * trigger no action.
 */
package com.drarerix.app.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

class LevelUploadEmptyClickListener implements OnClickListener {
    final LeveluploadActivity activity;

    LevelUploadEmptyClickListener(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }

	@Override
	public void onClick(View v) {
		
	}
}
