/*
 * Routes bitmap lookups through one ImageCache that is created on first use with cacheSize
 * entries. loadBitmap tries memory and then the cached copy. loadBitmapOrFallback tries the cached
 * copy and then downloads when allowed. fetchBitmap chooses between these based on storage
 * availability. release clears and drops the cache, and the next call builds a fresh one.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapCacheManager {
	/**
	 * Cache
	 */
	private ImageCache mImageCache = null;
	/**
	 * Read only when the cache is created, so a change here takes effect after the next release.
	 */
	public int cacheSize = 30;

	public Bitmap loadBitmap(final BitmapCacheEntry entry) {
		if (mImageCache == null) {
			mImageCache = new ImageCache(cacheSize);
		}

		Bitmap bitmap = this.mImageCache.getFromMemory(entry);
		if (bitmap != null) {
			return bitmap;
		} else {
			return this.mImageCache.loadCachedBitmap(entry);
		}
	}

	public Bitmap loadBitmapOrFallback(final BitmapCacheEntry entry,
			final boolean blFetchFromServer) {
		if (mImageCache == null) {
			mImageCache = new ImageCache(cacheSize);
		}

		// Skips the memory lookup that loadBitmap does, and downloads only when nothing is cached
		// and blFetchFromServer is true.
		Bitmap bitmap = this.mImageCache.loadCachedBitmap(entry);
		if (bitmap == null && blFetchFromServer) {
			bitmap = this.mImageCache.downloadBitmap(entry);
		}
		return bitmap;
	}

	public void release() {
		if (mImageCache != null) {
			mImageCache.clear();
			mImageCache = null;
		}
	}

	public Bitmap fetchBitmap(final BitmapCacheEntry entry,
			final boolean blFetchFromServer) {
		if (mImageCache == null) {
			mImageCache = new ImageCache(cacheSize);
		}
		boolean blSdEnable = mImageCache.isStorageAvailable();
		Bitmap bitmap = null;
		if (blSdEnable) {
			bitmap = loadBitmapOrFallback(entry, blFetchFromServer);
		} else {
			// Without storage, the choice of source is left entirely to ImageCache.fetchBitmap.
			bitmap = this.mImageCache.fetchBitmap(entry, blFetchFromServer);
		}
		return bitmap;
	}

}
