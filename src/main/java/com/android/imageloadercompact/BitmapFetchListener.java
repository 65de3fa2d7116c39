/*
 * Receives the outcome of one bitmap fetch, keyed by the url that was requested.
 */
package com.android.imageloadercompact;

import android.graphics.Bitmap;

public interface BitmapFetchListener {
    void onFetchBitmapSuccess(String url, Bitmap bitmap);

    void onFetchBitmapFailure(String url);
}
