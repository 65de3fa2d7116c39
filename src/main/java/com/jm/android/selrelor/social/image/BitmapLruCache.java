/*
 * Bitmap memory cache whose capacity is counted in bytes rather than entries, so maxSize is a byte
 * budget. Each bitmap weighs rowBytes times height; for example, 400 bytes per row times 300 rows
 * gives 120000.
 */
package com.jm.android.selrelor.social.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageLoader loader;

    BitmapLruCache(ImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String string, Bitmap bitmap) {
        return this.getBitmapSize(string, bitmap);
    }

    protected int getBitmapSize(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
