/*
 * Handles the two items of the photo action dialog for UserInfoFragment. Item 0 either shows a
 * one-button message dialog or starts UserInfoTask with type 2, depending on the status captured
 * at construction. Item 1 hands over to the fragment's confirmDeletePhoto.
 */
package com.drarerix.app.ui.main;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.widget.MessageDialog;

/**
 * Handles the photo action dialog. Only a photoStatus equal to "1" lets item 0 start UserInfoTask.
 * A null status counts as not "1".
 */
class UserInfoPhotoOptionListener implements DialogInterface.OnClickListener {
    final UserInfoFragment fragment;
    /**
     * Captured when the dialog is built, so a status that changes later is not seen by this click.
     */
    final String photoStatus;
    UserInfoPhotoOptionListener(UserInfoFragment fragment,String photoStatus){
        this.fragment = fragment;
        this.photoStatus = photoStatus;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any index other than 0 and 1 is ignored.
        if (which == 0) {
            // Item 0 does nothing when no photo is selected.
            if (fragment.selectedPhotoId != null) {

                if( !"1".equals(photoStatus) ){
                    final MessageDialog dialog = new MessageDialog(fragment.getActivity());
                    dialog.setMessage(R.string.remindcanotdelphoto);
                    dialog.btnRight(R.string.confirm, null);
                    // The dialog is three quarters of the screen width, so 1080 gives 810.
                    dialog.widthSize(MyApp.screenWidth * 3 / 4);
                    dialog.show();
                }else{
                    // Type 2, started only when a photo is selected and its status is "1".
                    new UserInfoTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
                }
            }
        } else if (which == 1) {
            // Item 1 goes to confirmDeletePhoto without checking the status.
            fragment.confirmDeletePhoto();
        }
    }
}
