/*
 * Runs one display request on the loader's executor: decodes a video thumbnail, the sample file or
 * the source file, caches the result under the request key, and posts a CallbackPoster to the main
 * thread when a callback was given.
 */
package com.jm.android.selrelor.social.util.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadTask implements Runnable {

    final ImageLoader loader;
    final boolean isVideo;
    final String path;
    final boolean sampled;
    final String sampledPath;
    final String cacheKey;
    final ImageLoader.ImageLoadCallback callback;
    final ImageView imageView;
    /**
     * Written on the worker thread and read by CallbackPoster on the main thread after the post.
     */
    Bitmap bitmap;


    LoadTask(ImageLoader loader, boolean isVideo, String path, boolean sampled, String sample, String key, ImageLoader.ImageLoadCallback callback, ImageView imageView) {
        this.loader = loader;
        this.isVideo = isVideo;
        this.path = path;
        this.sampled = sampled;
        this.sampledPath = sample;
        this.cacheKey = key;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // Video is checked before the sample flag, so a video request always reads the source
            // path.
            if (isVideo) {
                bitmap = loader.loadVideoThumbnail(path);
            } else if (sampled) {
                bitmap = loader.loadSampledBitmap(sampledPath);
            } else {
                bitmap = loader.loadSampledBitmap(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            // Any failure leaves bitmap null; the null is not cached, yet the callback is still
            // posted and receives it.
            System.gc();
        }
        loader.cacheBitmap(cacheKey, bitmap);
        if (callback != null) {
            loader.mainHandler.post(new CallbackPoster(this));
        }
    }

}
