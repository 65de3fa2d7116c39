package com.android.imageloadercompact;

/**
 * Listener of {@link ImageLoader2#fetchBitmap}, under the name its callers use.
 */
public interface FetchBitmapListener extends BitmapFetchListener {
}
