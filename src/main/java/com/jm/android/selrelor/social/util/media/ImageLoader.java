/*
 * Loads grid thumbnails off the calling thread. display first checks a soft-reference cache keyed
 * by the sample path when given, else the source path; on a miss it clears the view and queues a
 * LoadTask, which decodes, caches the bitmap and posts the callback through mainHandler. Photos
 * are downsampled to the grid cell size, while video thumbnails are also saved as PNG files in an
 * external-storage cache so later loads read them from disk. pause and resume gate new requests.
 */
package com.jm.android.selrelor.social.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class ImageLoader {
    public final String tag = getClass().getSimpleName();
    private Context context;
    private HashMap<String, SoftReference<Bitmap>> bitmapCache;
    private ExecutorService executor;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the constructing
     * thread; the loader must be created on the main thread for callbacks to run there.
     */
    public Handler mainHandler;
    private boolean enabled;
    private int itemSize;
    private int screenWidth;

    public ImageLoader(Context context) {
        this.mainHandler = new Handler();
        this.context = context;
        this.bitmapCache = new HashMap<>();
        // One worker by default, so queued loads run in request order.
        this.executor = Executors.newFixedThreadPool(1);
        this.enabled = true;
        this.screenWidth = CacheFiles.getScreenWidth(this.context);
        int thumbnailSpace =
                this.context.getResources().getDimensionPixelSize(R.dimen.activity_picture_gridview_spaceing);
        // Example: 1080 px screen and 10 px spacing give (1080 − 40) / 3 = 346 px; this bounds
        // photo downsampling.
        this.itemSize = (this.screenWidth - thumbnailSpace * 4) / 3;  //屏幕当中只显示三张照片
    }

    /**
     * Synchronized with cacheBitmap because worker threads write the map while display reads it on
     * the calling thread.
     */
    private synchronized SoftReference<Bitmap> getCachedRef(String key) {
        return bitmapCache.get(key);
    }

    public synchronized void cacheBitmap(String path, Bitmap bitmap) {
        // Null results are not stored, so a failed load is retried on the next display call.
        if (bitmap != null) {
            bitmapCache.put(path, new SoftReference<>(bitmap));
        }
    }

    public void setThreadPoolSize(int size) {
        ExecutorService old = executor;
        executor = Executors.newFixedThreadPool(size);
        // shutdown lets tasks already queued on the old pool finish; only later display calls use
        // the new one.
        old.shutdown();
    }

    public void pause() {
        enabled = false;
    }

    public void resume() {
        enabled = true;
    }

    public void display(ImageView imageView, boolean isVideo, String sample, String path, ImageLoadCallback callback) {
        if (!enabled) {
            // While paused the placeholder is shown and the callback is not called; with both
            // paths empty nothing happens at all.
            imageView.setImageResource(R.drawable.album_default);
        } else if (!TextUtils.isEmpty(sample) || !TextUtils.isEmpty(path)) {
            boolean containSample = !TextUtils.isEmpty(sample);
            String key = containSample ? sample : path;
            SoftReference<Bitmap> cacheRef = getCachedRef(key);
            if (cacheRef != null) {
                Bitmap cacheBmp = cacheRef.get();
                if (cacheBmp != null) {
                    // On a hit the bitmap goes only to the callback, on the calling thread, and
                    // the view itself is not set; the source path is passed even when the key was
                    // the sample.
                    if (callback != null) {
                        callback.onImageLoaded(imageView, cacheBmp, path);
                    }
                    return;
                }
            }
            // Clearing first keeps a reused view from showing its previous image while the new one
            // loads.
            imageView.setImageBitmap(null);
            executor.execute(new LoadTask(this, isVideo, path, containSample, sample, key, callback, imageView));
        }
    }

    public Bitmap loadSampledBitmap(String path) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeStream(bis, null, opts);
        bis.close();
        int scale = 0;
        // Finds the smallest power-of-two shrink that fits both sides within itemSize: 4000×3000
        // with itemSize 346 needs shift 4 (250×187), so inSampleSize is 16.
        while (opts.outWidth >> scale > itemSize
                || opts.outHeight >> scale > itemSize) {
            scale++;
        }
        // The bounds pass consumed the stream, so the file is opened again for the real decode.
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        opts.inSampleSize = (int) Math.pow(2.0d, scale);
        opts.inJustDecodeBounds = false;
        Bitmap result = NBSBitmapFactoryInstrumentation.decodeStream(bis, null, opts);
        bis.close();
        return result;
    }

    public Bitmap loadVideoThumbnail(String path) {
        Bitmap bitmap = null;
        String cachePath = getCachedPath(path);
        if (!TextUtils.isEmpty(cachePath)) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(cachePath);
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(path,//压缩显示最简单
                    MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                // Scaled to a 60 dp square regardless of aspect ratio, then written to the cache
                // file; when no frame can be extracted, null is returned and nothing is saved.
                bitmap = Bitmap.createScaledBitmap(bitmap, CacheFiles.dpToPx(context, 60), CacheFiles.dpToPx(context, 60), false);
                saveBitmap(bitmap, path);
            }
        }
        return bitmap;

    }

    private String getCachedPath(String path) {
        String cache = CacheFiles.getCachePathFor(path);
        if (!new File(cache).exists()) {
            return null;
        } else
            return cache;
    }

    private void saveBitmap(final Bitmap bitmap, String path) {
        String cache = CacheFiles.getCachePathFor(path);
        File file = new File(cache);
        // Any old file is removed before writing; PNG is lossless, so the quality value 90 has no
        // effect, and write errors are only printed.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ImageLoadCallback {
        /**
         * params carries the source path in both the cache-hit and the freshly loaded case.
         */
        void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public static class CacheFiles {
        static String cacheDirPath;

        static {
            // Runs on first use of the class and creates the thumbnail cache folder under external
            // storage if it is absent.
            cacheDirPath = "/yungou/ygframe/cache" + "/videopic";
            String pathname = getExternalRootPath() + cacheDirPath;
            File file = new File(pathname);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        private static String getExternalRootPath() {
            File sd = Environment.getExternalStorageDirectory();
            String rootPath = sd.getAbsolutePath();
            return rootPath;
        }

        public static String getCachePathFor(String videoPath) {
            // The file name comes from the path's hashCode, so a given path always maps to the
            // same PNG; VideoFolderLoader stores this as each item's thumbnailPath.
            return getExternalRootPath() + cacheDirPath + "/"
                    + String.valueOf(videoPath.hashCode()) + ".png";
        }

        public static int dpToPx(Context context, float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            // Rounds to nearest: 60 dp at density 2.625 gives 157.5 + 0.5, truncated to 158 px.
            return (int) ((dp * density) + 0.5f);
        }

        public static int getScreenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getResources().getDisplayMetrics();
            // widthPixels follows the current orientation, so itemSize depends on the orientation
            // when the loader is built.
            return dm.widthPixels;
        }
    }
}
