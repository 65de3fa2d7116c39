package com.jm.android.selrelor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.tools.ImageTask;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

/**
 * Fetches a front cover's picture into the image cache; once it is there, the cover's record key
 * takes a front-cover slot, so the next start can show it.
 */
class FrontCoverCacheTask extends ImageTask {
	final SpecialTimeSaleActivity activity;
	final ImageInfo2 image;
	final String recordKey;
	final SharedPreferences preferences;

	FrontCoverCacheTask(SpecialTimeSaleActivity activity, String url, ImageLoadCallback listener, ImageInfo2 image,
			String recordKey, SharedPreferences preferences) {
		super(url, listener);
		this.activity = activity;
		this.image = image;
		this.recordKey = recordKey;
		this.preferences = preferences;
	}

	@Override
	public void execute() {
		Bitmap bitmap = activity.mImageFactory.loadBitmap(activity, image, true);
		if (bitmap != null) {
			activity.saveStartPage(recordKey, preferences);
		}
	}
}
