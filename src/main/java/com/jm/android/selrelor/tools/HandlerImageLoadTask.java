package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.cache.BitmapCache;
import com.jm.android.jumeisdk.imageload.TaskListener;
import com.jm.android.jumeisdk.g.model.ImageRef;

/**
 * Same flow as ImageLoadTask, but also posts empty message 0 to the handler after a successful
 * load.
 */
class HandlerImageLoadTask extends ThreadTask {
	Bitmap bitmap = null;
	final String url;
	final BitmapCache imageLoader;
	final ImageRef request;
	final boolean saveToDisk;
	final ActivityUtils owner;
	final Handler handler;

	HandlerImageLoadTask(ActivityUtils owner, String tag,
			TaskListener requester, String url,
			BitmapCache imageLoader, ImageRef request, boolean saveToDisk,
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
				// The handler is notified even when there is no callback, so it must be non-null
				// whenever a bitmap loads.
				if (bitmap != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}
	}
}
