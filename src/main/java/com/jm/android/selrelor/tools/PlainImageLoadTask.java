/*
 * Loads the bitmap for the given request through the cache proxy each time execute runs, with no
 * url check against preferences. It keeps the result in its field and tells the download listener
 * only when a bitmap was produced.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

class PlainImageLoadTask extends ImageTask {
	Bitmap bitmap = null;
	final ImageCacheProxy imageLoader;
	final ImageInfo2 request;
	final boolean saveToDisk;
	final ActivityUtils owner;

	PlainImageLoadTask(ActivityUtils owner, String tag,
			ImageLoadCallback requester, ImageCacheProxy imageLoader, ImageInfo2 request,
			boolean saveToDisk) {
		super(tag, requester);
		this.owner = owner;
		this.imageLoader = imageLoader;
		this.request = request;
		this.saveToDisk = saveToDisk;
	}

	@Override
	public void execute() {
		// A null imageLoader makes execute do nothing and leaves bitmap null.
		if (imageLoader != null) {
			bitmap = imageLoader.loadBitmap(
					SelreLorApplication.appContext, request, saveToDisk);
			if (bitmap != null && downloadListener != null) {
				downloadListener.onImageReady(request);
			}
		}
	}
}
