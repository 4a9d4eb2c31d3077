/*
 * Opens the tapped folder: it finds the folder's image list by name and passes it to
 * GridImageActivity.
 */
package com.drarerix.app.image;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumActivity albumActivity;

	AlbumItemClickListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position matches folderBeans because that same list backs the adapter.
		FolderBean folderBean = (FolderBean) albumActivity.folderBeans
				.get(position);
		// Images from folders that share a name are in one list, because the scan keys the map by
		// folder name only.
		ArrayList<ImageBean> imageList = (ArrayList<ImageBean>) albumActivity.folderImages
				.get(folderBean.getFolderName());
		Intent intent = new Intent(albumActivity, GridImageActivity.class);
		// GridImageActivity reads this list under the same "data" key.
		intent.putParcelableArrayListExtra("data", imageList);
		albumActivity.startActivity(intent);
		albumActivity.finish();
	}
}
