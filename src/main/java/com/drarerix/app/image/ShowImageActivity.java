/*
 * Shows the "data" image list in a checkbox grid backed by ImageGridAdapter. Any options item
 * confirms the selected bean: with crop set it goes to the crop screen, otherwise
 * BitmapLoaderManager gets its path and uri. With no selection only a toast shows, and the screen
 * stays open.
 */
package com.drarerix.app.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.image.clippic.ClipPictrueActivity;
import com.drarerix.app.widget.MessageUtils;

import java.util.List;

public class ShowImageActivity extends BaseActivity {

	private MenuItem doneMenuItem;
	private GridView gridView;
	private List imageList;
	private ImageGridAdapter imageAdapter;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		getToolbarLayout().setTitle("选择图片");
		gridView = (GridView) findViewById(R.id.child_grid);
		imageList = getIntent().getParcelableArrayListExtra("data");
		imageAdapter = new ImageGridAdapter(this, imageList, gridView);
		gridView.setAdapter(imageAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		doneMenuItem = menu.add(0, R.id.choose_photo_id, 0, "完成");
		doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Set by GridCheckListener, which allows only one checked image.
		ImageBean selectBean = imageAdapter.getSelectBean();
		if (selectBean == null) {
			MessageUtils.makeText("请先选择图片");
		} else {
			// When crop is set, the bean goes to the crop screen. Otherwise the loader is
			// notified with the path and uri.
			if (BitmapLoaderManager.crop) {
				Intent cropIntent = new Intent(this,ClipPictrueActivity.class);
				cropIntent.putExtra("image_object", selectBean);
				startActivity(cropIntent);
				finish();
			} else {
				// Disabled before finishing, so a second tap cannot notify the loader again. The
				// crop branch does not disable it.
				doneMenuItem.setEnabled(false);
				BitmapLoaderManager.getInstance().notifyLoadBibmap(
						selectBean.getImagepath(),
						Uri.parse(selectBean.getImageUri()));
				finish();
			}
		}
		return true;
	}
}
