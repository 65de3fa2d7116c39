package com.android.imageloadercompact.fresco;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Receives the bitmap of a getBitmap call and leaves itself, with the bitmap, in the holder.
 */
class CachedBitmapSubscriber extends BaseBitmapDataSubscriber {

    private final BitmapHolder holder;
    private final String url;
    private Bitmap bitmap;

    CachedBitmapSubscriber(BitmapHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        this.bitmap = bitmap;
        holder.set(this);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        holder.set(null);
    }

    String getUrl() {
        return url;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
