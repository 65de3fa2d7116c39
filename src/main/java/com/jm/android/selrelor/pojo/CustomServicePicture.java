/*
 * Holds one picture for a customer-service view: an image URL, an optional caption and an optional
 * in-memory Bitmap. It can travel two ways: Java serialization keeps only the URL and caption,
 * while writing to a Parcel also carries the bitmap.
 */
package com.jm.android.selrelor.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomServicePicture implements Parcelable, Serializable {
	private String imageUrl;
	private String caption;
	
	/**
	 * Transient, so after Java deserialization this field is null even if a bitmap was set before.
	 */
	private transient Bitmap bitmap;
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Leaves caption null.
	 */
	public CustomServicePicture(String imageUrl, Bitmap bitmap) {
		this.setImageUrl(imageUrl);
		this.setBitmap(bitmap);
	}
	
	public CustomServicePicture(String imageUrl, String caption, Bitmap bitmap) {
		this.setImageUrl(imageUrl);
		this.setCaption(caption);
		this.setBitmap(bitmap);
	}
	
	public CustomServicePicture(String imageUrl, String caption) {
		this.setImageUrl(imageUrl);
		this.setCaption(caption);
		this.setBitmap(null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Whatever reads the Parcel back must take the values in this same order: imageUrl,
		// caption, then the bitmap.
		out.writeString(imageUrl);
		out.writeString(caption);
		out.writeParcelable(bitmap, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

	public static final Parcelable.Creator<CustomServicePicture> CREATOR = new CustomServicePictureCreator();
}
