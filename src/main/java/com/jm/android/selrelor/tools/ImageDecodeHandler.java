/*
 * On any message, whatever its what value, looks up the bitmap for the stored url in the cache
 * proxy and passes the result of getBitmap to the callback. A null proxy or a null callback means
 * nothing is delivered.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

class ImageDecodeHandler extends Handler {

	final SelreLorBaseActivity.BitmapCallback callback;
	final String url;
	final ImageCacheProxy imageLoader;
	final ActivityUtils owner;

	ImageDecodeHandler(ActivityUtils owner, String url,
			ImageCacheProxy imageLoader,
			SelreLorBaseActivity.BitmapCallback callback) {
		// With no Looper given, the handler binds to the looper of the thread that constructs it,
		// so it must be built on a thread that has one.
		super();
		this.owner = owner;
		this.url = url;
		this.imageLoader = imageLoader;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		// A fresh request stamped with the current time is built for each message.
		ImageInfo2 request = new ImageInfo2(url, System.currentTimeMillis());
		if (imageLoader != null) {
			Bitmap bitmap = imageLoader.getBitmap(request);
			if (callback != null) {
				callback.onBitmapLoaded(bitmap);
			}
		}
	}
}
