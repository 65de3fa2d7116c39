/*
 * Callback that receives a single BitmapCacheEntry result.
 */
package unnamed;

public interface ResultCallback {
	void onResult(BitmapCacheEntry entry);

}
