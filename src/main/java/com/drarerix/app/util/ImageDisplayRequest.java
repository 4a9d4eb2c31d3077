/*
 * Builds one image-load request by chaining setters on an instance and then calling load. load
 * hands the URL, target view, options and listeners to the shared ImageLoader. The options builder
 * starts with memory and disk caching, EXIF handling, exact scaling and RGB_565 decoding, and the
 * placeholder setters write straight into that builder. Options are rebuilt on every load call, so
 * setter calls made after a load take effect on the next one.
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

public class ImageDisplayRequest {
	
	/**
	 * Overwritten by every newInstance call, so it holds only the most recently created request.
	 */
	private static ImageDisplayRequest instance;
	private ImageLoader imageLoader;
	private DisplayImageOptions.Builder displayOptionsBuilder;
	/**
	 * Passed to the builder, so the same Options object backs every options set this request
	 * builds.
	 */
	private BitmapFactory.Options decodeOptions;
	private ImageLoadingListener loadingListener;
	private ImageLoadingProgressListener progressListener;
	
	private String url;
	private ImageView imageView;
	private int emptyResId;
	private int loadingResId;
	private int failResId;
	private Drawable emptyDrawable;
	private Drawable loadingDrawable;
	private Drawable failDrawable;
	
	
	
	/**
	 * Replaces the shared instance and returns it. Start each chain here.
	 */
	public static ImageDisplayRequest newInstance(){
		// Replacing the static reference does not affect a request obtained earlier, which keeps
		// working through its own fields.
		instance = new ImageDisplayRequest();
		return instance;
	}
	
	public ImageDisplayRequest(){
		imageLoader = ImageLoader.getInstance();
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and no alpha channel, half the memory of ARGB_8888.
		displayOptionsBuilder = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.decodingOptions(decodeOptions)
		.resetViewBeforeLoading(true)
        .displayer(new RoundedBitmapDisplayer(20))
        .displayer(new FadeInBitmapDisplayer(100));
	}
	
	public void load() {
		// Builds a fresh DisplayImageOptions on each call, reflecting every setter run so far. url
		// and imageView are whatever was last set, and null if never set.
		imageLoader.displayImage(url, imageView, displayOptionsBuilder.build(), loadingListener, progressListener);
	}
	
	/**
	 * Setters return this object, so a chain stays on the object it started from.
	 */
	public ImageDisplayRequest setDisplay(ImageView view){
		this.imageView = view;
		return this;
	}
	public ImageDisplayRequest setEmpty(int emptyResId){
		this.emptyResId = emptyResId;
		displayOptionsBuilder.showImageForEmptyUri(this.emptyResId);
		return this;
	}
	public ImageDisplayRequest setEmpty(Drawable emptyDrawable){
		this.emptyDrawable = emptyDrawable;
		displayOptionsBuilder.showImageForEmptyUri(this.emptyDrawable);
		return this;
	}
	public ImageDisplayRequest setFail(int failResId){
		this.failResId = failResId;
		displayOptionsBuilder.showImageOnFail(this.failResId);
		return this;
	}
	public ImageDisplayRequest setFail(Drawable failDrawable){
		this.failDrawable = failDrawable;
		displayOptionsBuilder.showImageOnFail(this.failDrawable);
		return this;
	}
	public ImageDisplayRequest setLoading(int loadingResId){
		this.loadingResId = loadingResId;
		displayOptionsBuilder.showImageOnLoading(this.loadingResId);
		return this;
	}
	public ImageDisplayRequest setLoading(Drawable loadingDrawable){
		this.loadingDrawable = loadingDrawable;
		displayOptionsBuilder.showImageOnLoading(this.loadingDrawable);
		return this;
	}
	
	public ImageDisplayRequest setLoadingListener(ImageLoadingListener loadingListener){
		this.loadingListener = loadingListener;
		return this;
	}
	
	public ImageDisplayRequest setProgressListener(ImageLoadingProgressListener progressListener){
		this.progressListener = progressListener;
		return this;
	}
	
	public ImageDisplayRequest setUrl(String url){
		this.url = url;
		return this;
	}
}
