/*
 * Decodes one file at the requested size on the pool, caches it under its size-specific key and
 * posts the result to uiHandler for display. A null bitmap is still posted but never cached.
 */
package com.jm.android.jmpicchoicer;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class PicImageLoadTask implements Runnable {
    final PicImageLoader loader;
    final String url;
    final PicImageLoader.ImageLoadListener callback;
    final String key;
    final int width;
    final int height;
    final ImageView view;

    PicImageLoadTask(PicImageLoader loader, String url, int width, int height, String key, ImageView view, PicImageLoader.ImageLoadListener callback) {
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.key = key;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
        Bitmap bitmap = loader.decodeSampledBitmap(url, width, height);
        PicImageLoader.cacheBitmapFor(loader, key, bitmap);
        PicImageLoader.ImageLoadResult result = loader.new ImageLoadResult();
        result.bitmap = bitmap;
        result.view = view;
        result.url = url;
        result.callback = callback;
        // Only obj is set on the pooled message; PicImageLoadHandler reads nothing else from it.
        Message message = Message.obtain();
        message.obj = result;
        loader.uiHandler.sendMessage(message);
        } finally {
        // Frees the slot the looper thread acquired after dispatching, even when decoding returned
        // null or threw.
        loader.taskSlots.release();
        }
    }
}
