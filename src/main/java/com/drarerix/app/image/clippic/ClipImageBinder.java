/*
 * Gives the activity's decoded source bitmap to the zoomable clip view when the layout asks for
 * it. It reads sourceBitmap at call time, so that field must be set before
 * clipLayout.setImageBitmap() runs.
 */
package com.drarerix.app.image.clippic;

import com.drarerix.app.image.customview.ClipZoomImageListener;
import com.drarerix.app.image.customview.ClipZoomImageView;

final class ClipImageBinder implements ClipZoomImageListener {
                @Override
                public void setImageBitmap(ClipZoomImageView imageView) {
                    imageView.setImageBitmap(activity.sourceBitmap);
                }

    final ClipPictrueActivity activity;

    ClipImageBinder(ClipPictrueActivity activity) {
        this.activity = activity;
    }
}
