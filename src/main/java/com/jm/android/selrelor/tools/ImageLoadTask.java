/*
 * Loads one image through the cache proxy when execute runs and keeps the bitmap in its field. It
 * skips all work when the url equals the one saved under imgurl in the img preferences. It tells
 * the download listener after a successful load but posts no message to any handler.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

class ImageLoadTask extends ImageTask {
	Bitmap bitmap = null;
	final String url;
	final ImageCacheProxy imageLoader;
	final ImageInfo2 request;
	final boolean saveToDisk;
	final ActivityUtils owner;

	ImageLoadTask(ActivityUtils owner, String tag, ImageLoadCallback requester,
			String url, ImageCacheProxy imageLoader, ImageInfo2 request,
			boolean saveToDisk) {
		super(tag, requester);
		this.owner = owner;
		this.url = url;
		this.imageLoader = imageLoader;
		this.request = request;
		this.saveToDisk = saveToDisk;
	}

	@Override
	public void execute() {
		// The url must not be null, because equals is called on it; a null imageLoader also skips
		// the load without notice.
		SharedPreferences pref = SelreLorApplication.appContext
				.getSharedPreferences("img", Context.MODE_PRIVATE);
		// only load when the url differs from the saved one
		if (!url.equals(pref.getString("imgurl", ""))) {
			if (imageLoader != null) {
				bitmap = imageLoader.loadBitmap(
						SelreLorApplication.appContext, request, saveToDisk);
				// The listener hears only about loads that produced a bitmap; a failed load leaves
				// bitmap null and notifies nobody.
				if (bitmap != null && downloadListener != null) {
					downloadListener.onImageReady(request);
				}
			}
		}
	}
}
