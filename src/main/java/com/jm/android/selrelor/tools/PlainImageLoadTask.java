package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.cache.BitmapCache;
import com.jm.android.jumeisdk.imageload.TaskListener;
import com.jm.android.jumeisdk.g.model.ImageRef;

/**
 * Loads with no saved-url check, unlike ImageLoadTask; the requester is notified only when a
 * bitmap results.
 */
class PlainImageLoadTask extends ThreadTask {
	Bitmap bitmap = null;
	final BitmapCache imageLoader;
	final ImageRef request;
	final boolean saveToDisk;
	final ActivityUtils owner;

	PlainImageLoadTask(ActivityUtils owner, String tag,
			TaskListener requester, BitmapCache imageLoader, ImageRef request,
			boolean saveToDisk) {
		super(tag, requester);
		this.owner = owner;
		this.imageLoader = imageLoader;
		this.request = request;
		this.saveToDisk = saveToDisk;
	}

	@Override
	public void execute() {
		if (imageLoader != null) {
			bitmap = imageLoader.loadBitmap(
					SelreLorApplication.appContext, request, saveToDisk);
			if (bitmap != null && callback != null) {
				callback.onComplete(request);
			}
		}
	}
}
