/*
 * An LruCache of decoded bitmaps that weighs each entry as rowBytes times height, so maxSize is a
 * byte budget and larger bitmaps push out more entries.
 */
package com.jm.android.jmpicchoicer;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class PicBitmapCache extends LruCache<String, Bitmap> {
    final PicImageLoader loader;

    PicBitmapCache(PicImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return entrySize(key, value);
    }

    protected int entrySize(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
