/*
 * Uploads the photo picked in UserInfoFragment. onPreExecute shrinks the image at
 * fragment.imageUrl into a bitmap and shows the loading dialog on the UI thread. doInBackground
 * uploads it and stores the result in fragment.currentPhoto. onPostExecute then adds that photo to
 * the user's list and redraws, or shows errorMessage.
 */
package com.drarerix.app.ui.main;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.widget.MessageUtils;

class AvatarUploadTask extends AsyncTask<Integer, Void, Boolean> {

    final UserInfoFragment fragment;
    String errorMessage;
    private Bitmap bitmap;

    AvatarUploadTask(UserInfoFragment fragment) {
        super();
        // Fallback text shown when no ToastException supplies a message.
        errorMessage = "网络异常";
        this.fragment = fragment;
    }

    protected Boolean uploadPhoto(Integer[] params) {
        // A null bitmap from onPreExecute skips the upload and ends as a failure with the fallback
        // text.
        if (bitmap != null) {
            try {
                fragment.currentPhoto = UserService.addphoto(bitmap, false);
                // Success requires a non-null photo from the service.
                return fragment.currentPhoto != null;
            } catch (ToastException e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        }
        return false;
    }

    protected void onUploadResult(Boolean result) {
        super.onPostExecute(result);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (result) {
            UserService._user().photoes.add(fragment.currentPhoto);
            fragment.showPhotoes();
            // Cleared once it is in the user's list, so the next upload starts without a leftover
            // photo.
            fragment.currentPhoto = null;
        } else {
            MessageUtils.makeText(errorMessage);
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return uploadPhoto(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        bitmap = ImageZipper.imageZipExactlyBitmap(fragment.imageUrl, AppUtils.getZipSizeForBitmap(fragment.getActivity()));
        fragment.loadingDialog.show("正在上传图片中...");
    }
}
