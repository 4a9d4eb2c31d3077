/*
 * Runs off the main thread. It queries MediaStore for JPEG and PNG images and groups their paths
 * and content uris by parent folder name into the activity's folderImages map. When the cursor is
 * done it sends message 1, and AlbumHandler then builds the folder list.
 */
package com.drarerix.app.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.drarerix.app.util.DebugLog;

import java.io.File;
import java.util.ArrayList;

class ImageScanTask implements Runnable {

	final AlbumActivity albumActivity;

	ImageScanTask(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = albumActivity.getContentResolver();
		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				"mime_type=? or mime_type=?", new String[] { "image/jpeg",
						"image/png" }, "date_modified");
		while (mCursor.moveToNext()) {
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA)); // 路径

			String imageId = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media._ID));

			// Long.parseLong throws NumberFormatException on an id that is not a number, and that
			// ends the scan.
			imageId = Long.parseLong(imageId) + "";

			Uri uri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					Long.parseLong(imageId));

			DebugLog.error("----uri---", uri.toString());

			File file = new File(path);
			// Only the parent folder's name is kept, so photos in two folders with the same name
			// end up in one group.
			String folderName = file.getParentFile().getName();

			// A new list is only created with its first image in it, so buildFolderList can rely
			// on get(0).
			if (!albumActivity.folderImages.containsKey(folderName)) {
				ArrayList<ImageBean> imageList = new ArrayList<ImageBean>();
				ImageBean imageBean = new ImageBean();
				imageBean.setImagepath(path);
				imageBean.setImageUri(uri.toString());
				imageList.add(imageBean);
				albumActivity.folderImages.put(folderName, imageList);
			} else {
				ImageBean imageBean = new ImageBean();
				imageBean.setImagepath(path);
				imageBean.setImageUri(uri.toString());
				((ArrayList) albumActivity.folderImages.get(folderName)).add(imageBean);
			}
		}
		mCursor.close();
		// Sent after the cursor is closed and all map writes are done, so the handler reads a full
		// map.
		albumActivity.handler.sendEmptyMessage(1);
	}
}
