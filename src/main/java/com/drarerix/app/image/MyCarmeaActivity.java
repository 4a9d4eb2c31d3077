/*
 * Takes a photo with the system camera and hands it on. onCreate starts the camera, which writes
 * to image.jpg in the app's pictures folder. onActivityResult decodes that file at a bounded size,
 * rotates it by its recorded degree and passes it to handleCapturedBitmap. That method compresses
 * the bitmap again, saves it under cam_pic with a timestamp name, adds it to MediaStore and then
 * opens the crop screen or notifies BitmapLoaderManager. Every path ends in finish().
 */
package com.drarerix.app.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.image.clippic.ClipPictrueActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;

import java.io.File;

/**
 * 给aty调用拍照获取照片的转换类
 */
public class MyCarmeaActivity extends BaseActivity {
	/**
	 * The saved, compressed copy that is passed on, not the camera's output file.
	 */
	private File photoFile;
	/**
	 * Has a fixed name, so each capture replaces the previous one.
	 */
	private File cameraOutputFile;

	private void handleCapturedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			finish();
		} else {

			Bitmap zipBitmap = ImageZipper.imageZipExactlyBitmap(bitmap,
					AppUtils.getZipSizeForBitmap(this));

			// When compression gives no bitmap, nothing is saved or passed on.
			if (zipBitmap == null) {
				finish();
				return;
			}

			photoFile = ImageZipper.savePhotoToSDCard(zipBitmap,
					AppUtils.getPath("cam_pic"),
					String.valueOf(System.currentTimeMillis()));
			// insertImage returns the new content uri as a string, or null if the insert fails.
			String uri = MediaStore.Images.Media.insertImage(this.getContentResolver(), zipBitmap,
					"", "");
			// The crop branch does not call finish here. onActivityResult calls finish after this
			// method returns.
			if (BitmapLoaderManager.crop) {
				// Recycled only once the file is saved and the MediaStore insert is done. From
				// here on only the path and uri are passed on.
				bitmap.recycle();
				zipBitmap.recycle();
				ImageBean imageBean = new ImageBean();
				imageBean.setImagepath(photoFile.toString());
				imageBean.setImageUri(uri);
				Intent cropIntent = new Intent(this,ClipPictrueActivity.class);
				cropIntent.putExtra("image_object", imageBean);
				startActivity(cropIntent);
			} else {
				bitmap.recycle();
				zipBitmap.recycle();
				BitmapLoaderManager.getInstance().notifyLoadBibmap(
						photoFile.toString(), uri != null ? Uri.parse(uri) : null);
				finish();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 0 is the one used when the camera was started in onCreate.
			switch (requestCode) {
			    case 0 :
				Bitmap bitmap = ImageZipper.imageZipExactlyBitmap(
						cameraOutputFile.toString(),
						AppUtils.getZipSizeForBitmap(this));
				int degree = ImageZipper.getBitmapDegree(cameraOutputFile
						.toString());
				// Only a positive degree from getBitmapDegree rotates the bitmap. Zero passes it
				// on unchanged.
				if (degree > 0) {
					bitmap = ImageZipper.rotateBitmapByDegree(bitmap, degree);
					handleCapturedBitmap(bitmap);
				} else {
					handleCapturedBitmap(bitmap);
				}
				finish();
				break;
			    default :
				MessageUtils.makeText("拍照失败");
				finish();
				break;
			}
		} else {
			DebugLog.error(MyCarmeaActivity.class.getName(), "拍照失败");
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			cameraOutputFile = new File(
					this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					"image.jpg");
			Intent cameraintent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraOutputFile));
			// 进入系统打开摄像头界面
			startActivityForResult(cameraintent, 0);
		} catch (Exception e) {
			e.printStackTrace();
			MessageUtils.makeText("启动相机失败");
			finish();
		}
	}
}
