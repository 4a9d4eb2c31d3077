/*
 * Grid adapter used with checkboxes. checkedStates keeps each position's checked value outside the
 * views, so a recycled cell shows the right state again, and selectBean is the single image that
 * GridCheckListener allows to be selected. Each call to getView tags the image view with the path,
 * sets fresh listeners and asks NativeImageLoader for the bitmap, which may be delivered later to
 * GridImageLoadListener.
 */
package com.drarerix.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.drarerix.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	private List images;
	GridView gridView;
	/**
	 * Stays 0×0 until a MyImageView first reports a measured size, so the first loads get that
	 * size.
	 */
	Point imageSize = new Point(0, 0);
	/**
	 * Keys are boxed int positions and values are Booleans.
	 */
	HashMap checkedStates = new HashMap();
	ImageBean selectBean;

	public ImageGridAdapter(Context context, List images, GridView gridView) {
		this.images = images;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Scales the view on both axes through 14 steps in 150 ms: up from half size to 1.3, then back
	 * to 1.0, which gives a small bounce.
	 */
	final void playScaleAnimation(View view) {
		float scale_120[] = { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f,
				1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
		ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX",
				scale_120);
		ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY",
				scale_120);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(scalex, scaley);
		animatorSet.setDuration(150);
		animatorSet.start();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ImageBean getSelectBean() {
		return selectBean;
	}

	/**
	 * Returns the checked positions, not beans, in HashMap order, which is not sorted.
	 */
	public List getSelectItems() {
		List selectList = new ArrayList();
		Iterator it = checkedStates.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if ((Boolean) entry.getValue() == true)
				selectList.add(entry.getKey());
		}
		return selectList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder vh;
		ImageBean imageBean = (ImageBean) images.get(position);
		System.out.print(imageBean.getImagepath());
		if (convertView == null) {
			// 如果缓存convertView为空，则需要创建View
			convertView = inflater.inflate(R.layout.grid_child_item, null);
			vh = new GridViewHolder();
			vh.imageView = (MyImageView) convertView
					.findViewById(R.id.child_image);
			vh.checkBox = (CheckBox) convertView
					.findViewById(R.id.child_checkbox);
			vh.imageView.setOnMeasureListener(new GridMeasureListener(this));
			convertView.setTag(vh);

		} else {
			vh = (GridViewHolder) convertView.getTag();
			// Sets the placeholder first so the cell does not show its old image while the new one
			// loads.
			vh.imageView.setImageResource(R.mipmap.friends_sends_pictures_no);
		}
		// GridImageLoadListener finds this view by the path when a bitmap arrives later.
		vh.imageView.setTag(imageBean.getImagepath());
		// The listener is set before the check state is restored, so restoring it goes through
		// GridCheckListener for this position and bean.
		vh.checkBox
				.setOnCheckedChangeListener(new GridCheckListener(this, vh,
						position, imageBean));
		// A position that has never been touched has no entry and shows unchecked.
		if (null != checkedStates.get(position)) {
			boolean isChecked = (Boolean) checkedStates
					.get(position);
			vh.checkBox.setChecked(isChecked);
		} else {
			vh.checkBox.setChecked(false);
		}
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
				imageBean.getImagepath(), imageSize, new GridImageLoadListener(
						this));
		vh.imageView.setOnClickListener(new GridItemClickListener(this, vh));
		// A bitmap returned now is shown at once. Otherwise the placeholder stays until the
		// listener delivers one.
		if (null != bitmap) {
			vh.imageView.setImageBitmap(bitmap);
		} else {
			vh.imageView.setImageResource(R.mipmap.friends_sends_pictures_no);
		}
		return convertView;
	}
}
