/*
 * Fluent wrapper that collects a URL, a target ImageView, placeholders and listeners, then passes
 * them to Universal Image Loader's displayImage. The setters store their values, and the
 * placeholder setters also write into one static DisplayImageOptions.Builder. load turns that
 * builder into fresh options on each call. Because the builder is static and never reset, a
 * placeholder set for one request stays in effect for all later loads until it is set again.
 */
package com.drarerix.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageRequestBuilder {

	public static ImageRequestBuilder instance = new ImageRequestBuilder();

	/**
	 * Default BitmapFactory options shared by every load and handed to the loader for decoding.
	 */
	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * Base options are memory and disk caching, EXIF-based rotation, exact scaling and RGB_565
	 * bitmaps, which take two bytes per pixel.
	 */
	private static DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(decodeOptions).resetViewBeforeLoading(true)
			.displayer(new RoundedBitmapDisplayer(20)).displayer(new FadeInBitmapDisplayer(100));

	private ImageView display;
	private String url;
	private int emptyResId;
	private int failResId;
	private int loadingResId;
	private Drawable emptyDrawable;
	private Drawable loadingDrawable;
	private Drawable failDrawable;
	private ImageLoader imageLoader;
	private ImageLoadingListener loadingListener;
	private ImageLoadingProgressListener progressListener;

	public ImageRequestBuilder() {
		// Uses the loader's process-wide singleton, which must be initialised with a configuration
		// before load is called.
		imageLoader = ImageLoader.getInstance();
	}

	public void load() {
		// Builds new options from the shared builder on every call, so placeholders set before
		// this call apply to it.
		imageLoader.displayImage(url, display, optionsBuilder.build(), loadingListener, progressListener);
	}

	public ImageRequestBuilder setDisplay(ImageView view) {
		this.display = view;
		return instance;
	}

	public ImageRequestBuilder setEmpty(int id) {
		this.emptyResId = id;
		// The empty-URI image is shown when url is null or empty.
		optionsBuilder.showImageForEmptyUri(emptyResId);
		return instance;
	}

	public ImageRequestBuilder setEmpty(Drawable drawable) {
		this.emptyDrawable = drawable;
		optionsBuilder.showImageForEmptyUri(emptyDrawable);
		return instance;
	}

	public ImageRequestBuilder setFail(int id) {
		this.failResId = id;
		optionsBuilder.showImageOnFail(failResId);
		return instance;
	}

	public ImageRequestBuilder setFail(Drawable drawable) {
		this.failDrawable = drawable;
		optionsBuilder.showImageOnFail(failDrawable);
		return instance;
	}

	public ImageRequestBuilder setLoading(int id) {
		this.loadingResId = id;
		optionsBuilder.showImageOnLoading(loadingResId);
		return instance;
	}

	public ImageRequestBuilder setLoading(Drawable drawable) {
		this.loadingDrawable = drawable;
		optionsBuilder.showImageOnLoading(loadingDrawable);
		return instance;
	}

	public ImageRequestBuilder setLoadingListener(ImageLoadingListener loadingListener) {
		this.loadingListener = loadingListener;
		return instance;
	}

	public ImageRequestBuilder setProgressListener(ImageLoadingProgressListener progressListener) {
		this.progressListener = progressListener;
		return instance;
	}

	/**
	 * 
	 * 设置图片请求地址
	 */
	public ImageRequestBuilder setUrl(String url) {
		this.url = url;
		return instance;
	}

}
