/*
 * Image task that loads one bitmap through the activity's image factory, with the caller's cache
 * flag, and tells the listener when a bitmap arrives. The load is skipped when imageUrl equals the
 * URL saved under "imgurl" in the private "img" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.ImageTask;

public class ImageDownloadTask extends ImageTask {

	final SelreLorBaseActivity activity;
	final String imageUrl;
	final BitmapCacheEntry imageRequest;
	final boolean useCache;
	Bitmap bitmap = null;
	
	public ImageDownloadTask(SelreLorBaseActivity activity, String id,
			ResultCallback myImgDownListener, String imageUrl,
			BitmapCacheEntry imageRequest, boolean useCache) {
		super(id, myImgDownListener);
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.imageRequest = imageRequest;
		this.useCache = useCache;
	}

	@Override
	public void execute() {
		SharedPreferences settings = activity.getSharedPreferences("img", Context.MODE_PRIVATE);
		// An empty default stands for no saved URL. Any non-empty imageUrl differs from it and
		// goes on to load, but imageUrl must not be null because equals is called on it.
		String imgurl = settings.getString("imgurl", "");
		// Skip the image whose URL is already stored under "imgurl"
		if (!imageUrl.equals(imgurl)) {
			
			// Without a factory, the task returns without any callback.
			if (activity.mImageFactory == null) {
				return;
			}
			
			bitmap = activity.mImageFactory
					.loadBitmap(imageRequest, useCache);
			// The listener hears only about successful loads: a null bitmap or a null listener
			// produces no call at all.
			if (bitmap != null && myImgDownListener != null) {
				myImgDownListener.onImageLoaded(imageRequest);
			}
			
		}
	}
}
