/*
 * Adapts a Fresco bitmap data source to a BitmapFetchListener, tagging each callback with the
 * requested url.
 */
package com.android.imageloadercompact.fresco;

import android.graphics.Bitmap;

import com.android.imageloadercompact.BitmapFetchListener;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BitmapSubscriber extends BaseBitmapDataSubscriber {
    final FrescoImageLoader imageLoader;
    final BitmapFetchListener listener;
    final String url;

    BitmapSubscriber(FrescoImageLoader imageLoader,
            BitmapFetchListener listener, String url) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // A null or recycled bitmap produces no callback at all, neither success nor failure.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (listener != null) {
                listener.onFetchBitmapSuccess(url, bitmap);
            }
        }

    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        // With a null listener, failures are dropped without notice.
        if (listener != null) {
            listener.onFetchBitmapFailure(url);
        }
    }

}
