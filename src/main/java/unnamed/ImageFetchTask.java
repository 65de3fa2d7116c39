/*
 * Loads a bitmap through the activity's factory with the caller's cache flag and calls
 * onImageLoaded only when the result is not null. Unlike the download tasks, it does no check
 * against the "imgurl" preference.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.ImageTask;

public class ImageFetchTask extends ImageTask {

	final SelreLorBaseActivity activity;
	final BitmapCacheEntry imageRequest;
	final boolean useCache;
	
	public ImageFetchTask(final SelreLorBaseActivity activity, final String id, final ResultCallback resultCallback,
			final BitmapCacheEntry imageRequest,
			final boolean useCache) {
		super(id, resultCallback);
		this.activity = activity;
		this.imageRequest = imageRequest;
		this.useCache = useCache;
	}
	/**
	 * Holds the result of the last execute; it stays null until a load succeeds.
	 */
	Bitmap bitmap = null;

	@Override
	public void execute() {
		if (activity.mImageFactory == null) {
			return;
		} else {
			// A null factory returns early, so neither a load nor a callback happens.
			bitmap = activity.mImageFactory
					.loadBitmap(imageRequest, useCache);

			if (bitmap != null && myImgDownListener != null) {
				myImgDownListener.onImageLoaded(imageRequest);
			}
		}
	}
}
