/*
 * Adapter for the single-choice grid in GridImageActivity. selectedBean holds the chosen bean, and
 * each cell's overlay image is shown only when its bean is that same object. SelectClickListener
 * changes the selection, SelectMeasureListener records the cell size and SelectImageLoadListener
 * delivers bitmaps that load late.
 */
package com.drarerix.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.drarerix.app.R;

import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	private List images;
	GridView gridView;
	/**
	 * Stays 0×0 until the first MyImageView measure reports a size.
	 */
	Point imageSize = new Point(0, 0);
	/**
	 * Compared with ==, so it matches only the bean object taken from images.
	 */
	ImageBean selectedBean;

	public ImageSelectAdapter(Context context, List images, GridView gridView) {
		this.images = images;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Same bounce as in ImageGridAdapter: 14 scale steps from 0.5 up to 1.3 and back to 1.0 on
	 * both axes in 150 ms.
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
		return selectedBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder vh;
		ImageBean imageBean = (ImageBean) images.get(position);
		System.out.print(imageBean.getImagepath());
		if (convertView == null) {
			// 如果缓存convertView为空，则需要创建View
			convertView = inflater.inflate(R.layout.grid_image_child_item, null);
			vh = new SelectViewHolder();
			vh.imageView = (MyImageView) convertView
					.findViewById(R.id.child_show_image);
			vh.selectImage = (ImageView) convertView
					.findViewById(R.id.child_select_image);
			vh.imageView.setOnMeasureListener(new SelectMeasureListener(this));
			convertView.setTag(vh);

		} else {
			vh = (SelectViewHolder) convertView.getTag();
			// Resets the recycled cell so the previous item's bitmap does not stay while this one
			// loads.
			vh.imageView
					.setImageResource(R.mipmap.friends_sends_pictures_no_new);
		}
		// Set again on every bind, because a recycled cell may still show another item's overlay.
		vh.selectImage.setVisibility(imageBean == selectedBean ? View.VISIBLE : View.GONE);
		vh.imageView.setTag(imageBean.getImagepath());
		// A new listener is made on each bind, so it holds this position's bean and holder and not
		// the ones from before recycling.
		vh.imageView.setOnClickListener(new SelectClickListener(this,
				imageBean, vh));
		// A bitmap returned now is shown at once. Otherwise the listener may draw one later into
		// the cell tagged with this path.
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
				imageBean.getImagepath(), imageSize,
				new SelectImageLoadListener(this));
		if (null != bitmap) {
			vh.imageView.setImageBitmap(bitmap);
		} else {
			vh.imageView.setImageResource(R.mipmap.friends_sends_pictures_no);
		}
		return convertView;
	}
}
