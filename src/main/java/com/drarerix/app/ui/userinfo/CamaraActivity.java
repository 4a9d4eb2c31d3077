/*
 * Camera screen that finds the front and back camera ids and restores the last chosen id from
 * preferences. It registers CameraSurfaceCallback on the SurfaceView holder, passing it this
 * activity. Switching camera or flash only changes currentCameraId or flashMode, then calls
 * surfaceDestroyed followed by surfaceCreated on that callback with the same holder. The shutter
 * button hands the JPEG to a PhotoSaveCallback.
 */
package com.drarerix.app.ui.userinfo;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.util.AppUtils;

public class CamaraActivity extends BaseActivity implements View.OnClickListener {
	private SurfaceView surfaceView;
	/**
	 * Package-visible and never assigned in this class, so it must be set before the shutter
	 * button is pressed.
	 */
	Camera camera;
	private ImageView takePhotoButton, switchCameraButton, flashButton;
	private CameraSurfaceCallback previewCallback;
	/**
	 * -1 means no camera of that facing was found.
	 */
	private int frontCameraId = -1;
	private int backCameraId = -1;
	/**
	 * -1 until onCreate picks the saved id or the back camera.
	 */
	int currentCameraId = -1;
	/**
	 * Toggled by the flash button and starts off.
	 */
	String flashMode = Camera.Parameters.FLASH_MODE_OFF;

	/**
	 * Returns the index of the first front-facing camera. It returns -1 when there is none or when
	 * the camera query throws, since the exception is swallowed.
	 */
	private int findFrontCameraId() {
		int cameraId = -1;
		// Search for the front facing camera
		try {
			int numberOfCameras = Camera.getNumberOfCameras();
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraId = i;
					break;
				}
			}
		} catch (Exception e) {
		}
		return cameraId;
	}

	/**
	 * The same search for the first back-facing camera, with -1 when none is found or on failure.
	 */
	private int findBackCameraId() {
		int cameraId = -1;
		// Search for the back facing camera
		try {
			int numberOfCameras = Camera.getNumberOfCameras();
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					cameraId = i;
					break;
				}
			}
		} catch (Exception e) {
		}
		return cameraId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_cam:
			// From the back camera this picks frontCameraId, even when that is -1. Any other id,
			// including the front one or -1, goes to the back camera.
			if (currentCameraId == backCameraId) {
				currentCameraId = frontCameraId;
			} else {
				currentCameraId = backCameraId;
			}
			// 保存 相机id
			SharedPreferences.Editor editor = MyApp._perferences().edit();
			// Saved as a string that onCreate reads back. A stored "-1" is treated there as no
			// saved choice.
			editor.putString("currcamStrId", "" + currentCameraId);
			editor.apply();
			// Destroy runs before create, so teardown finishes before setup runs again with the
			// new currentCameraId.
			previewCallback.surfaceDestroyed(surfaceView.getHolder());
			previewCallback.surfaceCreated(surfaceView.getHolder());
			break;

		case R.id.takephoto_btn:
			// The two nulls skip the shutter and raw callbacks, so only the JPEG data reaches
			// PhotoSaveCallback.
			camera.takePicture(null, null, new PhotoSaveCallback(this));
			break;
		case R.id.close_flash:
			// Flips between off and on and shows the matching icon. The preview is then restarted
			// the same way as a camera switch.
			if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
				flashMode = Camera.Parameters.FLASH_MODE_ON;
				flashButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.open_flash));
			} else {
				flashMode = Camera.Parameters.FLASH_MODE_OFF;
				flashButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.close_flash));
			}
			previewCallback.surfaceDestroyed(surfaceView.getHolder());
			previewCallback.surfaceCreated(surfaceView.getHolder());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.camaraview);
		surfaceView = (SurfaceView) this.findViewById(R.id.surface_camera);
		surfaceView.setVisibility(View.VISIBLE);
		previewCallback = new CameraSurfaceCallback(this);
		// The holder calls surfaceCreated once the surface exists, and that is when preview setup
		// first runs.
		surfaceView.getHolder().addCallback(previewCallback);

		takePhotoButton = (ImageView) findViewById(R.id.takephoto_btn);
		switchCameraButton = (ImageView) findViewById(R.id.change_cam);
		flashButton = (ImageView) findViewById(R.id.close_flash);
		flashButton.setVisibility(View.VISIBLE);
		takePhotoButton.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		frontCameraId = findFrontCameraId();
		backCameraId = findBackCameraId();
		// The switch button is made visible only when a front camera exists.
		if (frontCameraId != -1) {
			switchCameraButton.setVisibility(View.VISIBLE);
		}
		// With no saved choice the back camera is used; otherwise the saved string is parsed with
		// AppUtils.parseInt.
		String savedCameraId = MyApp._perferences().getString("currcamStrId", "-1");
		if (savedCameraId.equals("-1")) {
			currentCameraId = backCameraId;
		} else {
			currentCameraId = AppUtils.parseInt(savedCameraId);
		}
	}
}
