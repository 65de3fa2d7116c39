/*
 * Fetches a bitmap for a URL, first checking the holder's bitmap cache. It then posts a
 * BackgroundSetter to the holder's UI handler to apply the bitmap to the TextView.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.widget.TextView;

class ImageLoadTask implements Runnable {
    final MagicSpecialPriductActivity.ImageCacheHolder holder;
    final String imageUrl;
    final TextView imageView;

    ImageLoadTask(MagicSpecialPriductActivity.ImageCacheHolder holder, String imageUrl, TextView imageView) {
        this.holder = holder;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = (Bitmap) holder.bitmapCache.get(imageUrl);
        if (bitmap == null) {
            // On a cache miss, the bitmap is loaded and stored under its URL so later lookups for
            // the same URL can reuse it.
            bitmap = MagicSpecialPriductActivity.loadBitmap(imageUrl);
            holder.bitmapCache.put(imageUrl, bitmap);
        }
        // The view is changed only inside the posted runnable, never directly from this task.
        holder.uiHandler.post(new BackgroundSetter(this, bitmap));
    }
}
