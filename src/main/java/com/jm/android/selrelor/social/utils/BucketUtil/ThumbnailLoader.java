/*
 * Loads grid thumbnails for images and videos off the UI thread and hands them back through a
 * callback posted to the thread that built the loader. loadThumbnail checks a soft-reference cache
 * keyed by the thumbnail path, or by the source path when there is none, and on a miss queues a
 * task on the executor. Image tasks decode a bitmap downsampled to one grid cell. Video tasks
 * reuse a PNG thumbnail stored on external storage, or extract a frame and save one. CacheUtil
 * supplies the cache paths and the pixel helpers.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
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
public class ThumbnailLoader {
    public final String tag = getClass().getSimpleName();
    /**
     * Built with the constructing thread's Looper, so the loader must be created on a Looper
     * thread, and callbacks for loads that miss the cache run there.
     */
    public Handler handler = new Handler();

    private Context context;
    /**
     * SoftReferences let the system reclaim bitmaps under memory pressure; every access
     * synchronizes on the map because worker threads write to it.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Checked only at the start of loadThumbnail; pausing does not stop tasks that are already
     * queued.
     */
    private boolean loadingEnabled = true;
    private int itemSize;
    private int screenWidth;

    public ThumbnailLoader(Context context) {
        this.context = context;
        this.screenWidth = CacheUtil.getScreenWidth(this.context);
        // Width of one cell in a three-column grid: screen width minus four spacings, divided by
        // three. For example, 1080 px with 10 px spacing gives (1080 - 40) / 3 = 346.
        this.itemSize = (screenWidth - this.context.getResources().getDimensionPixelSize(R.dimen.activity_picture_gridview_spaceing) * 4) / 3;
    }

    // 添加bitmap到缓存
    public void putBitmapToCache(String path, Bitmap bmp) {
        // Failed loads produce null and are not cached, so the next request for that key tries
        // again.
        if (bmp != null) {
            synchronized (bitmapCache) {
                bitmapCache.put(path, new SoftReference<Bitmap>(bmp));
            }
        }
    }

    // 设置线程池的线程个数
    public void setThreadCount(int count) {
        // shutdown still runs the tasks already queued on the old pool; new requests go to the new
        // pool.
        executor.shutdown();
        executor = Executors.newFixedThreadPool(count);
    }

    public void pauseLoading() {
        loadingEnabled = false;
    }

    public void resumeLoading() {
        loadingEnabled = true;
    }

    public interface LoadCallback {
        /**
         * newBitmap is null when decoding failed; the varargs carry the source path.
         */
        void onImageLoaded(ImageView iv, Bitmap newBitmap, Object... paramVarArgs);
    }

    public void loadThumbnail(final ImageView iv, final boolean isVideo, final String thumbPath,
                              final String sourcePath, final LoadCallback callback) {

        // While paused, the view shows the placeholder and both the cache and decoding are
        // skipped.
        if (!loadingEnabled) {
            iv.setImageResource(R.drawable.album_default);
            return;
        }

        // With neither path set, the view is left as it is and no callback fires.
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }

        final boolean useThumbPath;
        if (!TextUtils.isEmpty(thumbPath)) {
            useThumbPath = true;
        } else {
            useThumbPath = false;
        }
        final String cacheKey = useThumbPath ? thumbPath : sourcePath;

        SoftReference<Bitmap> reference;
        synchronized (bitmapCache) {
            reference = bitmapCache.get(cacheKey);
        }
        // A hit calls the callback synchronously on the caller's thread; with no callback, a hit
        // leaves the view untouched.
        if (reference != null) {
            Bitmap bmp = reference.get();

            if (bmp != null) {
                if (callback != null) {
                    callback.onImageLoaded(iv, bmp, sourcePath);
                }
                return;
            }
        }
        // Clears the previous image until the task's callback delivers the new one.
        iv.setImageBitmap(null);

        executor.execute(new Runnable() {
            // Held as a field so the posted Runnable can read the value the worker set.
            Bitmap result;

            @Override
            public void run() {
                try {
                    // Videos always decode from sourcePath, even when thumbPath was given,
                    // although the cache key still follows thumbPath.
                    if (isVideo) {
                        result = getVideoThumbnail(sourcePath);

                    } else {
                        if (useThumbPath) {
                            result = decodeSampledBitmap(thumbPath);
                        } else {
                            result = decodeSampledBitmap(sourcePath);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                // Put bitmap to cache
                putBitmapToCache(cacheKey, result);

                // notify callback on the main thread
                if (callback != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onImageLoaded(iv, result, sourcePath);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the file twice: first only its bounds, then its pixels at the smallest power-of-two
     * sample size that brings both sides within itemSize. For a 4000x3000 image and itemSize 346,
     * shift 3 still gives a width of 500, and shift 4 gives 250x187, so inSampleSize is 16.
     */
    public Bitmap decodeSampledBitmap(String path) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A missing file throws FileNotFoundException, which the loading task catches.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
        in.close();

        // Calculate inSampleSize
        int sampleShift = 0;
        // 如果原图片尺寸大于ItemView 宽度进行缩放
        while (options.outWidth >> sampleShift > itemSize || options.outHeight >> sampleShift > itemSize) {
            sampleShift++;
        }

        // Decode bitmap with inSampleSize set
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            options.inSampleSize = (int) Math.pow(2, sampleShift);
            options.inJustDecodeBounds = false;
            return NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Uses the PNG already at CacheUtil.getThumbPath when it exists. Otherwise it saves the first
     * sync frame as a full-size PNG, builds a MINI_KIND thumbnail, scales it to a 60 dp square and
     * stores it at the thumb path for later calls.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bit;
        String cacheBitPath = getCachedVideoThumbPath(videoPath);
        if (!TextUtils.isEmpty(cacheBitPath)) {
            bit = NBSBitmapFactoryInstrumentation.decodeFile(cacheBitPath);
        } else {
            saveVideoFrameToPng(videoPath);
            bit = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
            if (bit != null) {
                // Scaling ignores the aspect ratio; at density 3.0 both sides become 180 px.
                bit = Bitmap.createScaledBitmap(bit, CacheUtil.dpToPx(context, 60), CacheUtil.dpToPx(context, 60), false);
                saveVideoThumb(bit, videoPath);
            }
        }
        return bit;
    }

    /**
     * Returns the thumb path only when that file exists, otherwise null.
     */
    private String getCachedVideoThumbPath(String videoPath) {
        String path = CacheUtil.getThumbPath(videoPath);
        File f = new File(path);
        if (!f.exists()) {
            path = null;
        }
        return path;
    }

    private String saveVideoFrameToPng(@NonNull String videoPath) {
        // The same path that CacheUtil.getFramePath builds, keyed by the hashCode of the video
        // path string.
        String outPngPath = Environment.getExternalStorageDirectory().getAbsolutePath() + CacheUtil.cacheDir + "/" + videoPath.hashCode() + "_all.png";

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(videoPath);
            // getFrameAtTime may return null. setDataSource throws IllegalArgumentException for a
            // bad path, and that propagates out of getVideoThumbnail into the task's catch.
            bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            return compressBitmapToFile(bitmap, outPngPath);
        } else {
            return null;
        }
    }

    private String compressBitmapToFile(@NonNull Bitmap bm, String outPngPath) {
        // Deletes any existing file first, then returns the path on success or null on any write
        // failure; the quality value has no effect for PNG.
        File f = new File(outPngPath);
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            outPngPath = null;
        }
        return outPngPath;
    }

    private void saveVideoThumb(Bitmap bm, String videoPath) {
        String path = CacheUtil.getThumbPath(videoPath);
        compressBitmapToFile(bm, path);
    }


    /**
     * The static block creates the cache directory the first time the class is used. Paths hash
     * the video path, so one video always maps to the same files.
     */
    public static class CacheUtil {

        static String cacheDir = "/selrelor/jmframe/cache/videopic";

        static {
            String dir = getStorageRoot() + cacheDir;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }

        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        /**
         * For example, the thumbnail lands at <root>/selrelor/jmframe/cache/videopic/<hash>.png
         * and the frame at <hash>_all.png.
         */
        public static String getThumbPath(String videoPath) {
            return getStorageRoot() + cacheDir + "/" + videoPath.hashCode()
                    + ".png";
        }

        public static String getFramePath(String videoPath) {
            return getStorageRoot() + cacheDir + "/" + videoPath.hashCode()
                    + "_all.png";
        }

        public static int dpToPx(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: 60 dp at density 2.75 is 165 + 0.5, which truncates to
            // 165.
            return (int) (dpValue * scale + 0.5f);
        }

        public static int getScreenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            // The width follows the current display metrics, so it changes with orientation.
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

}
