/*
 * Handler that, on any message, builds a BitmapCacheEntry for its URL stamped with the current
 * time, asks the activity's factory for that bitmap, and passes the result to the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class ImageLoadHandler extends Handler {

	final SelreLorBaseActivity activity;
	final String imageUrl;
	final BitmapCallback callback;
	
	public ImageLoadHandler(final SelreLorBaseActivity activity, final String imageUrl, final BitmapCallback callback) {
		
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.callback = callback;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		final BitmapCacheEntry request = new BitmapCacheEntry(imageUrl,
				System.currentTimeMillis());
		
		// Without a factory, the callback is never called.
		if (activity.mImageFactory == null) return;
		
		final Bitmap bitmap = activity.mImageFactory.getBitmap(request);
		
		// The bitmap may be null and is passed on anyway, so the callback must handle a null
		// value.
		if (callback != null) callback.onBitmapReady(bitmap);
	        	
	}
	
}
