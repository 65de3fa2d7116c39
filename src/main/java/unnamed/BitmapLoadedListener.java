/*
 * Callback that a BitmapResultHandler invokes on its looper thread with the cache key and the
 * loaded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoadedListener {
	void onBitmapLoaded(String key,Bitmap data);
}
