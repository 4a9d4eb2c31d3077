/*
 * Handles a dialog item choice by calling fragment.getBitmapCarmaorAlbum with true and a source
 * code of 1 for item 0 or 2 for anything else.
 */
package com.drarerix.app.ui.main;

import android.content.DialogInterface;

class UserInfoPhotoSourceListener implements DialogInterface.OnClickListener {
    final UserInfoFragment fragment;
    UserInfoPhotoSourceListener(UserInfoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only index 0 is matched, and every other index falls through to 2.
        if (which == 0) { //拍摄
            fragment.getBitmapCarmaorAlbum(1, true);
        } else {
            fragment.getBitmapCarmaorAlbum(2, true);
        }
    }
}
