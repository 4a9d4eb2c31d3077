/*
 * Handles the clip screen's two buttons. Cancel closes the screen; confirm clips the visible
 * region, disables itself, saves and publishes the result, then closes.
 */
package com.drarerix.app.image.clippic;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.app.R;

final class ClipButtonListener implements View.OnClickListener {
    final ClipPictrueActivity activity;


    ClipButtonListener(ClipPictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:

                activity.finish();
                break;
            case R.id.tv_comfirm:
                // The save runs before finish, so the registered listener is told about the new
                // file while the activity still exists.
                Bitmap captureBitmap = activity.clipLayout.clip();
                activity.confirmButton.setEnabled(false);
                activity.saveClippedBitmap(captureBitmap);
                activity.finish();
                break;
        }
    }
}
