/*
 * Contract for bitmap loading by URL or from local storage, plus a soft-reference cache keyed by
 * ImageRef, which compares by URL alone.
 */
package com.jm.android.jumeisdk.g.listener;

import android.content.Context;
import android.graphics.Bitmap;

import com.jm.android.jumeisdk.g.model.ImageRef;

public interface ImageCache {

	/**
	 * 通过url加载图片
	 * 
	 * @param context
	 * @param ref
	 */
	Bitmap loadImageWithUrl(Context context, ImageRef ref);

	/**
	 * 本地图片加载
	 * 
	 * @param ref
	 */
	Bitmap loadLocalImage(ImageRef ref);

	Bitmap getSoftReferenceImage(ImageRef ref);

	void putSoftReferenceImage(ImageRef ref, Bitmap bitmap);

	void recycleAll();

}
