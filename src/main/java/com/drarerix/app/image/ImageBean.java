/*
 * Holds an image's file path and MediaStore uri string so they can be passed between activities.
 */
package com.drarerix.app.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片的实体Bean
 */

public class ImageBean implements Parcelable {

	String imagePath;

	String imageUri;

	public static final Parcelable.Creator CREATOR = new ImageBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public String getImageUri() {
		return imageUri;
	}

	public String getImagepath() {
		return imagePath;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public void setImagepath(String imagepath) {
		this.imagePath = imagepath;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Path is written first, then uri. The creator that rebuilds beans must read them in this
		// same order.
		out.writeString(imagePath);
		out.writeString(imageUri);
	}
}
