/*
 * Lets the user pick an image folder. onCreate shows a progress dialog and runs ImageScanTask on a
 * new thread, which groups MediaStore images by folder name into folderImages and then sends
 * message 1 to handler. AlbumHandler, on the main thread, turns that map into folderBeans and sets
 * the list adapter, and AlbumItemClickListener later reads both collections to open the chosen
 * folder.
 */
package com.drarerix.app.image;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.widget.ListView;
import android.widget.Toast;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumActivity extends BaseActivity {

	ArrayMap folderImages = new ArrayMap();
	List folderBeans = new ArrayList();
	ListView albumList;
	FolderAdapter albumAdapter;
	ProgressDialog progressDialog;
	/**
	 * Created during field setup on the main thread, so the messages posted to it from the scan
	 * thread are handled on the main thread.
	 */
	Handler handler = new AlbumHandler(this);

	/**
	 * Makes one FolderBean per map entry, in the map's iteration order. get(0) is safe for maps
	 * filled by ImageScanTask, which never stores an empty list.
	 */
	List buildFolderList(ArrayMap folderImages) {
		List folders = new ArrayList();
		if (folderImages.size() != 0) {
			Set<Map.Entry<String, ArrayList<ImageBean>>> set = folderImages
					.entrySet();
			FolderBean folderBean = null;
			String key = null;
			ArrayList<ImageBean> images;
			for (Map.Entry<String, ArrayList<ImageBean>> entry : set) {
				folderBean = new FolderBean();
				key = entry.getKey();
				images = entry.getValue();
				folderBean.setFolderName(key);
				folderBean.setImageCounts(images.size());
				folderBean.setTopImagePath(images.get(0).getImagepath());
				folders.add(folderBean);
			}
		}
		return folders;
	}

	private void loadImages() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Returning here means no dialog and no scan, so the list stays empty.
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}

		// AlbumHandler dismisses this when the scan reports message 1.
		progressDialog = ProgressDialog.show(this, null, "...");

		new Thread(new ImageScanTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		getToolbarLayout().setTitle("选择图片");
		albumList = (ListView) this.findViewById(R.id.main_grid);
		loadImages();
		albumList.setOnItemClickListener(new AlbumItemClickListener(this));
	}
}
