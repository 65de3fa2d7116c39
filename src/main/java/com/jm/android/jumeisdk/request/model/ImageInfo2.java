/*
 * Describes one image by URL and timestamp and builds decode options for it. Identity is the URL
 * alone: equals and hashCode ignore timestamp, size, bitmap and load state, so two instances for
 * the same URL match as map keys even with different timestamps.
 */
package com.jm.android.jumeisdk.request.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageInfo2 {
	private String url = "";
	private long timestamp = 0;
	// This may not always return reliable result
	private int width = 0;

	private Bitmap bitmap = null;
	private int sampleSize = 0;
	private int height = 0;

	private boolean loaded = false;

	/**
	 * url must be non-null, because hashCode and equals dereference it.
	 */
	public ImageInfo2(String url, long time) {
		this.url = url;
		this.timestamp = time;
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o != null) {
			if (this == o)
				return true;
			if (getClass() == o.getClass() && o instanceof ImageInfo2) {
				final ImageInfo2 imgInfo = (ImageInfo2) o;
				return this.url.equals(imgInfo.getUrl());
			}
		}
		return false;
	}

	public String getUrl() {
		return url;
	}


	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timeStamp) {
		this.timestamp = timeStamp;
	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses; a sampleSize of 2
	 * decodes a 1000x800 image at 500x400.
	 */
	public static BitmapFactory.Options createDecodeOptions(int sampleSize) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = sampleSize;
		return opt;
	}


	public int getHeight() {
		return height;
	}

	/**
	 * @return the loaded
	 */
	public boolean isLoaded() {
		return loaded;
	}
}
