package com.android.imageloadercompact;

/**
 * Listener of {@link ImageLoader2#fetchBitmap} for callers that only handle the bitmap: a failure
 * is ignored unless overridden.
 */
public abstract class FetchBitmapCallback implements BitmapFetchListener {

    @Override
    public void onFetchBitmapFailure(String url) {
    }
}
