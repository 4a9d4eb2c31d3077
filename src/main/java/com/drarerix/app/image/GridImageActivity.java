/*
 * Shows one folder's images, passed in as the "data" list, in a grid where ImageSelectAdapter
 * keeps at most one selected bean. Tapping the select_sure layout or any menu item calls
 * confirmSelection, which sends the bean to cropping or to BitmapLoaderManager and then finishes.
 * The two flags turn off once a selection is confirmed, so later taps do nothing.
 */
package com.drarerix.app.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.image.clippic.ClipPictrueActivity;
import com.drarerix.app.widget.MessageUtils;

import java.util.List;

public class GridImageActivity extends BaseActivity implements View.OnClickListener {

	private MenuItem doneMenuItem;
	private GridView gridView;
	private List imageList;
	private ImageSelectAdapter imageAdapter;
	/**
	 * Cleared when a selection is confirmed, so a menu tap made before the activity goes away
	 * cannot confirm a second time. clickEnabled does the same for the select_sure layout.
	 */
	private boolean optionsEnabled = true;
	private boolean clickEnabled = true;

	private RelativeLayout selectSureLayout;
	/**
	 * With no selection this only shows a toast. When BitmapLoaderManager.crop is set, the bean
	 * goes to the crop screen. Otherwise the loader gets the path and uri directly. Both branches
	 * finish.
	 */
	private void confirmSelection() {
		ImageBean selectBean = imageAdapter.getSelectBean();
		if (selectBean == null) {
			MessageUtils.makeText("请先选择图片");
		} else {
			if (BitmapLoaderManager.crop) {
				clickEnabled = false;
				optionsEnabled = false;
				Intent cropIntent = new Intent(this,ClipPictrueActivity.class);
				cropIntent.putExtra("image_object", selectBean);
				startActivity(cropIntent);
				finish();
			} else {
				optionsEnabled = false;
				clickEnabled = false;
				BitmapLoaderManager.getInstance().notifyLoadBibmap(
						selectBean.getImagepath(),
						Uri.parse(selectBean.getImageUri()));
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (clickEnabled)
			confirmSelection();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_image_activity);
		getToolbarLayout().setTitle("选择图片");
		getToolbarLayout().showAsUpEnable(true);
		getToolbarLayout().backEnable(true);
		selectSureLayout=(RelativeLayout) findViewById(R.id.select_sure);
		gridView = (GridView) findViewById(R.id.child_grid);
		// Uses the same key that AlbumItemClickListener uses when it starts this screen.
		imageList = getIntent().getParcelableArrayListExtra("data");
		imageAdapter = new ImageSelectAdapter(this, imageList, gridView);
		gridView.setAdapter(imageAdapter);
		selectSureLayout.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected never checks the item id, so any item that reaches it confirms the
		// selection.
		doneMenuItem = menu.add(0, R.id.choose_photo_id, 0, "完成");
		doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (optionsEnabled)
			confirmSelection();
		return true;
	}
}
