/*
 * Loads one image through the cache proxy when execute runs, but skips all work when the url
 * equals the one saved under imgurl in the img preferences. After a load that yields a bitmap, it
 * tells the download listener and posts an empty message with what 0 to the given handler, so code
 * on that handler's thread can react.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

class HandlerImageLoadTask extends ImageTask {
	Bitmap bitmap = null;
	final String url;
	final ImageCacheProxy imageLoader;
	final ImageInfo2 request;
	final boolean saveToDisk;
	final ActivityUtils owner;
	final Handler handler;

	HandlerImageLoadTask(ActivityUtils owner, String tag,
			ImageLoadCallback requester, String url,
			ImageCacheProxy imageLoader, ImageInfo2 request, boolean saveToDisk,
			Handler handler) {
		super(tag, requester);
		this.owner = owner;
		this.url = url;
		this.imageLoader = imageLoader;
		this.request = request;
		this.saveToDisk = saveToDisk;
		this.handler = handler;
	}

	@Override
	public void execute() {
		// The url must not be null, because equals is called on it before any other check.
		SharedPreferences pref = SelreLorApplication.appContext
				.getSharedPreferences("img", Context.MODE_PRIVATE);
		// only load when the url differs from the saved one
		if (!url.equals(pref.getString("imgurl", ""))) {
			if (imageLoader != null) {
				bitmap = imageLoader.loadBitmap(
						SelreLorApplication.appContext, request, saveToDisk);
				if (bitmap != null && downloadListener != null) {
					downloadListener.onImageReady(request);
				}
				if (bitmap != null) {
					// Only a non-null bitmap triggers the message; the bitmap itself is not sent
					// and stays in the bitmap field.
					handler.sendEmptyMessage(0);
				}
			}
		}
	}
}
