/*
 * Uploads the avatar picked on the second registration step in the background and shows the
 * outcome on that fragment. onPreExecute compresses the image at the fragment's photoPath into the
 * bitmap field, previews it and shows a progress dialog. doInBackground sends that same bitmap
 * through UserService.addphoto. onPostExecute dismisses the dialog and, on success, shows the
 * bitmap, calls showPhotoHint and saves the access token and username to the app preferences;
 * otherwise it shows the failure icon.
 */
package com.drarerix.app.ui.login;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.model.PicInfo;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.util.AppUtils;

class AvatarUploadTask extends AsyncTask<Integer, Void, Boolean> {

	/**
	 * Set on the UI thread in onPreExecute and read later on the worker thread, so the preview and
	 * the upload always use the same compressed image.
	 */
	private Bitmap bitmap;

	final UserWriteinformationFragmentSteepTwo fragment;

	AvatarUploadTask(UserWriteinformationFragmentSteepTwo fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.bitmap = ImageZipper.imageZipExactlyBitmap(fragment.photoPath,
				AppUtils.getZipSizeForBitmap(fragment.getActivity()));
		fragment.userIcon.setImageBitmap(bitmap);
		fragment.progressDialog.show("正在上传图片中...");
	}

	protected Boolean uploadAvatar(Integer... args) {
		// A null first execute argument skips the upload and yields false, so the caller must pass
		// a non-null Integer.
		if (args[0] != null) {
			try {
				PicInfo photo = UserService.addphoto(bitmap, false);
				// Only a non-null photo counts as success. An exception also yields false.
				if (photo != null) {
					return true;
				}
			} catch (ToastException e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	protected void showUploadResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		if (isSuccess) {
			fragment.userIcon.setImageBitmap(bitmap);
			fragment.showPhotoHint();

			// Stored under the keys "access_token" and "acount_id", only after a successful
			// upload.
			SharedPreferences.Editor editor = MyApp._perferences().edit();
			editor.putString("access_token", UserService.accessToken);
			editor.putString("acount_id", UserService._user().username);
			editor.apply();
		} else {
			fragment.userIcon.setImageResource(R.mipmap.user_head_icon_fail);
		}
	}

	@Override
	protected Boolean doInBackground(Integer... args) {
		return uploadAvatar(args);
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		showUploadResult(isSuccess);

	}
}
