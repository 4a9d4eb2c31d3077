/*
 * Picture callback for CamaraActivity that writes the captured JPEG bytes to a file named by the
 * current time in milliseconds, returns that path in the "data" extra with RESULT_OK and closes
 * the activity; on any exception it only prints the trace and the activity stays open.
 */
package com.drarerix.app.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.drarerix.app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

final class PhotoSaveCallback implements Camera.PictureCallback {
	PhotoSaveCallback(CamaraActivity cam) {
		activity = cam;
	}
	final CamaraActivity activity;

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		String sdPath = AppUtils.getPath("cam_pic");
		String imgName = System.currentTimeMillis() + ".jpg";

		File pictureFile = new File(sdPath + imgName);
		try {
			pictureFile.createNewFile();
			try (FileOutputStream out = new FileOutputStream(pictureFile)) {
				out.write(data);
			}

			Intent intent = new Intent();
			intent.putExtra("data", sdPath + imgName);
			activity.setResult(Activity.RESULT_OK,intent);
			System.gc();

			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
