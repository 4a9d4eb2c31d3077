/*
 * Shows one image full-screen on black in a PhotoView, loaded from the large_imageview_url
 * argument. A click removes this fragment from the activity. Tap, click and key handling go to
 * separate listener classes that each receive this fragment.
 */
package com.drarerix.app.ui.showphoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.util.ImageRequestBuilder;

import uk.co.senab.photoview.PhotoView;

public class GestureImageFragment extends BaseFragment implements View.OnClickListener {
	private String imageUrl;
	private PhotoView photoView;

	@Override
	public void onClick(View v) {
		FragmentTransaction fs = getActivity().getSupportFragmentManager().beginTransaction();
		fs.remove(this);
		fs.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity's decor view is also set to black, so the area outside this fragment's
		// layout matches.
		getActivity().getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		contentView = inflater.inflate(R.layout.activity_simple, container, false);
		contentView.setBackgroundColor(Color.BLACK);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageUrl = getArguments().getString("large_imageview_url");
		photoView = (PhotoView) contentView.findViewById(R.id.iv_photo);
		photoView.setBackgroundColor(Color.BLACK);
		ImageRequestBuilder.instance.setDisplay(photoView).setUrl(imageUrl).load();
		photoView.setOnPhotoTapListener(new GestureImagePhotoTapListener(this));
		photoView.setOnClickListener(new GestureImageClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and focused to get key events for
		// GestureImageKeyListener; this is done again on every resume.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new GestureImageKeyListener(this));
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
}
