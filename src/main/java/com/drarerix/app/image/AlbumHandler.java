/*
 * Receives the scan-finished signal on the main thread and fills the folder list of AlbumActivity
 * from the map that the scan thread filled.
 */
package com.drarerix.app.image;

import android.os.Handler;
import android.os.Message;

class AlbumHandler extends Handler {

	final AlbumActivity albumActivity;

	AlbumHandler(AlbumActivity albumActivity) {
		super();
		this.albumActivity = albumActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		    // What ImageScanTask sends once every image is in folderImages.
		    case 1 :
			albumActivity.progressDialog.dismiss();
			// This reads the map only after the scan has finished writing it.
			albumActivity.folderBeans = albumActivity
					.buildFolderList(albumActivity.folderImages);
			albumActivity.albumAdapter = new FolderAdapter(albumActivity,
					albumActivity.folderBeans, albumActivity.albumList);
			albumActivity.albumList.setAdapter(albumActivity.albumAdapter);
			break;
		    default :
			break;
		}
	}
}
