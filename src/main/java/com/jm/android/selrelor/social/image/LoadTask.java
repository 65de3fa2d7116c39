/*
 * Pool-thread job for one cache miss. It decodes the file subsampled toward the requested width
 * and height, stores the result under cacheKey, and posts a LoadResult to the loader's uiHandler
 * for ResultHandler.
 */
package com.jm.android.selrelor.social.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable {
    final ImageLoader.BitmapCallback callback;
    final String cacheKey;
    final int height;
    final ImageLoader loader;
    final ImageView view;
    final int width;
    final String url;

    LoadTask(ImageLoader loader, String url, int width, int height, String cacheKey, ImageView view, ImageLoader.BitmapCallback callback) {
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.cacheKey = cacheKey;
        this.view = view;
        this.callback = callback;
    }

    public void run() {
        try {
            Bitmap decodeBitmap = this.loader.decodeBitmap(this.url, this.width, this.height);
            // A null decode is not cached but is still posted, so the view or the callback
            // receives null.
            this.loader.putInMemory(this.cacheKey, decodeBitmap);
            Bitmap bitmap = decodeBitmap;
            ImageLoader.LoadResult result = this.loader.new LoadResult();
            result.bitmap = bitmap;
            result.view = this.view;
            result.url = this.url;
            result.callback = this.callback;
            Message msg = Message.obtain();
            msg.obj = result;
            this.loader.uiHandler.sendMessage(msg);
        } finally {
            // Releasing in finally returns the permit LooperCallback took even when decoding
            // throws, which lets the looper hand out the next queued task.
            this.loader.poolSemaphore.release();
        }
    }
}
