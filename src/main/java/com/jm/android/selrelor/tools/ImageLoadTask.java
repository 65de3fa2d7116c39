package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.cache.BitmapCache;
import com.jm.android.jumeisdk.imageload.TaskListener;
import com.jm.android.jumeisdk.g.model.ImageRef;

/**
 * Background task that loads one image through the bitmap cache and notifies the requester only
 * when a bitmap was actually produced.
 */
class ImageLoadTask extends ThreadTask {
	Bitmap bitmap = null;
	final String url;
	final BitmapCache imageLoader;
	final ImageRef request;
	final boolean saveToDisk;
	final ActivityUtils owner;

	ImageLoadTask(ActivityUtils owner, String tag, TaskListener requester,
			String url, BitmapCache imageLoader, ImageRef request,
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
		SharedPreferences pref = SelreLorApplication.appContext
				.getSharedPreferences("img", Context.MODE_PRIVATE);
		// only load when the url differs from the saved one
		if (!url.equals(pref.getString("imgurl", ""))) {
			if (imageLoader != null) {
				bitmap = imageLoader.loadBitmap(
						SelreLorApplication.appContext, request, saveToDisk);
				if (bitmap != null && callback != null) {
					callback.onComplete(request);
				}
			}
		}
	}
}
