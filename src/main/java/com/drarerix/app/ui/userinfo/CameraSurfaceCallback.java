/*
 * Surface callback that ties a camera's lifetime to CamaraActivity's preview surface. The camera
 * is opened and configured when the surface appears and released when it goes away, and the handle
 * is kept in the activity's camera field.
 */
package com.drarerix.app.ui.userinfo;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

class CameraSurfaceCallback implements SurfaceHolder.Callback {

	final CamaraActivity activity;

	CameraSurfaceCallback(CamaraActivity camaraActivity) {
		activity = camaraActivity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A currentCameraId of -1 opens the default camera through Camera.open().
		if (activity.currentCameraId != -1) {
			activity.camera = Camera.open(activity.currentCameraId);
		} else {
			activity.camera = Camera.open();
		}
		// The preview display and the saved JPEG are both rotated 90 degrees for portrait use.
		activity.camera.setDisplayOrientation(90);
		Camera.Parameters params = activity.camera.getParameters();
		// A camera without that flash mode, such as a front camera without flash, would reject it.
		if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(activity.flashMode))
			params.setFlashMode(activity.flashMode);
		params.setPictureFormat(ImageFormat.JPEG);
		params.set("orientation", "portrait");
		params.setRotation(90);
		activity.camera.setParameters(params);
		try {
			activity.camera.setPreviewDisplay(holder);
			activity.camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (activity.camera != null) {
			activity.camera.stopPreview();
			activity.camera.release();
			// Clearing the field lets the next surfaceCreated open the camera again.
			activity.camera = null;
		}
	}
}
