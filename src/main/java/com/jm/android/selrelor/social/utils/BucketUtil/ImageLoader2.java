/*
 * Loads grid thumbnails for images and videos off the calling thread and returns them through a
 * callback. loadThumbnail chooses a key path and serves a soft-referenced in-memory hit at once.
 * Otherwise it queues a decode on the executor, caches the result and posts the callback through
 * the handler. Images are downsampled by a power of two to fit thumbSize. Video thumbnails are
 * read from a PNG on disk named after the path's hash, or are made from the video and written
 * there.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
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
public class ImageLoader2 {
    public final String tag = getClass().getSimpleName();
    /**
     * Receives the target view, the bitmap (null when decoding failed) and the source path as the
     * only extra parameter.
     */
    public interface ImageLoadCallback {
        public void onImageLoaded(ImageView iv, Bitmap bmp, Object... params);
    }

    /**
     * Bound to the constructing thread's Looper, so background results are delivered on that
     * thread. The constructor must therefore run on a thread that has a Looper.
     */
    public Handler handler = new Handler();
    private Context context;
    private int thumbSize;
    private int screenWidth;
    /**
     * Keyed by the lookup path chosen in loadThumbnail. A reclaimed soft reference leaves its
     * entry in place, but get() then returns null and the image is decoded again. Access is
     * synchronized because worker threads write while callers read.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private boolean loadingEnabled = true;

    public ImageLoader2(Context context) {
        this.context = context;
        this.screenWidth = ThumbUtil.getScreenWidth(context);
        // Width of one cell in a three-column grid with four gaps. For a 1080 px screen and 6 px
        // spacing this is (1080 - 24) / 3 = 352 px, the size limit used by decodeSampledBitmap.
        this.thumbSize = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.activity_picture_gridview_spaceing) * 4) / 3;
    }

    private synchronized SoftReference<Bitmap> getCachedRef(String key) {
        return bitmapCache.get(key);
    }

    public synchronized void cacheBitmap(String key, Bitmap bmp) {
        if (bmp != null)
            bitmapCache.put(key, new SoftReference<>(bmp));
    }

    /**
     * Tasks already queued on the old pool still finish after shutdown, while new requests go to
     * the new pool.
     */
    public void setThreadCount(int count) {
        ExecutorService previous = executor;
        executor = Executors.newFixedThreadPool(count);
        previous.shutdown();
    }

    /**
     * While paused, loadThumbnail shows the placeholder and skips even cached bitmaps. Nothing
     * reloads on resume, so callers must request again.
     */
    public void pauseLoading() {
        loadingEnabled = false;
    }

    public void resumeLoading() {
        loadingEnabled = true;
    }

    public void loadThumbnail(final ImageView iv, final boolean isVideo, final String thumbPath, final String sourcePath, final ImageLoadCallback callback) {
        if (!loadingEnabled) {
            iv.setImageResource(R.drawable.album_default);
            return;
        }

        // When both paths are empty, nothing happens: the view is neither cleared nor called back.
        if (!TextUtils.isEmpty(thumbPath) || !TextUtils.isEmpty(sourcePath)) {

            boolean hasThumb = !TextUtils.isEmpty(thumbPath);

            // The thumbnail path becomes the cache key when present. For videos the bitmap is
            // still made from sourcePath; only the key follows this choice.
            final String path = hasThumb ? thumbPath : sourcePath;
            final boolean z = hasThumb;

            SoftReference<Bitmap> dr = getCachedRef(path);
            if (dr != null) {
                final Bitmap bmp = dr.get();
                if (bmp != null) {
                    // A cache hit calls back synchronously on the caller's thread, and the view is
                    // updated only through the callback.
                    if (callback != null)
                        callback.onImageLoaded(iv, bmp, sourcePath);
                    return;
                }
            }
            //no image data
            iv.setImageBitmap(null);

            executor.execute(new Runnable() {
                Bitmap bitmap;

                @Override
                public void run() {
                    try {
                        if (isVideo) {
                            bitmap = getVideoThumbnail(iv.getContext(), sourcePath);
                        } else if (z) {
                            bitmap = decodeSampledBitmap(thumbPath);
                        } else {
                            bitmap = decodeSampledBitmap(sourcePath);
                        }

                    } catch (
                            Exception ex)

                    {
                        ex.printStackTrace();

                    } catch (OutOfMemoryError ex)

                    {
                        // After either failure bitmap stays null: it is not cached, but the
                        // callback still fires with null.
                        System.gc();

                    }

                    cacheBitmap(path, bitmap);
                    if (callback != null)

                    {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onImageLoaded(iv, bitmap, sourcePath);
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * The bounds-only pass consumes the stream, so the file is opened a second time for the real
     * decode with inSampleSize.
     */
    public Bitmap decodeSampledBitmap(String filename) throws IOException {
        BufferedInputStream inputstream = new BufferedInputStream(new FileInputStream(new File(filename)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeStream(inputstream, null, options);
        inputstream.close();

        int scaleFactor = 0;

        // Example: a 4000 x 3000 image with thumbSize 352. At shift 3 the sides are still 500 and
        // 375, both too big. At shift 4 they are 250 and 187, which fit, so inSampleSize is 16. An
        // image that already fits keeps sample size 1.
        for (; ((options.outWidth >> scaleFactor) > thumbSize) || ((options.outHeight >> scaleFactor) > thumbSize); scaleFactor++) {
            // find the smallest power-of-two reduction that fits thumbSize
        }

        BufferedInputStream inputstream2 = new BufferedInputStream(new FileInputStream(new File(filename)));
        options.inSampleSize = (int) Math.pow(2, scaleFactor);
        options.inJustDecodeBounds = false;
        try {
            return NBSBitmapFactoryInstrumentation.decodeStream(inputstream2, null, options);
        } finally {
            inputstream2.close();
        }
    }

    /**
     * A thumbnail PNG already on disk is decoded directly. Otherwise the first frame is saved as a
     * cover PNG, and a thumbnail is made, scaled to 60 dp square without keeping aspect ratio, and
     * saved for next time.
     */
    public Bitmap getVideoThumbnail(Context context, String filePath) {
        String cacheBitPath = getCachedThumbPath(context, filePath);
        Bitmap bit;

        if (!TextUtils.isEmpty(cacheBitPath)) {
            bit = NBSBitmapFactoryInstrumentation.decodeFile(cacheBitPath);
        } else {
            this.extractVideoFrame(context, filePath);
            bit = ThumbnailUtils.createVideoThumbnail(filePath, 1);
            if (bit != null) {
                bit = Bitmap.createScaledBitmap(bit, ThumbUtil.dpToPx(this.context, 60), ThumbUtil.dpToPx(this.context, 60), false);
                saveThumbnail(context, bit, filePath);
            }
        }
        return bit;
    }

    private String getCachedThumbPath(Context context, String filePath) {
        String fileName = ThumbUtil.getThumbPath(context, filePath);
        File file = new File(fileName);
        if (!file.exists()) {
            fileName = null;
        }
        return fileName;
    }

    /**
     * Uses the same name that ThumbUtil.getCoverPath builds, so mCoverPath points at this file
     * once it is written. Returns null when no frame was read or the write failed.
     */
    private String extractVideoFrame(Context context, String videoPath) {
        String png = ThumbUtil.getCacheDir(context) + "/" + videoPath.hashCode() + "_all.png";

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(videoPath);
            bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap != null ? saveBitmapToPng(bitmap, png) : null;
    }

    /**
     * An existing file is kept and its path returned without writing. A failed write returns null.
     */
    public String saveBitmapToPng(Bitmap bm, String png) {
        File f = new File(png);
        if (f.exists()) return png;
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            png = null;
        }
        return png;
    }

    private void saveThumbnail(Context context, Bitmap bm, String fileName) {
        String png = ThumbUtil.getThumbPath(context, fileName);
        saveBitmapToPng(bm, png);
    }

    public static class ThumbUtil {
        private static String getCacheDir(Context context) {
            return StorageUtils.getDcimDir(context).getAbsolutePath();
        }

        /**
         * Names come from String.hashCode of the source path, so one path always maps to the same
         * file, and different paths with equal hashes share a file.
         */
        public static String getThumbPath(Context context, String filePath) {
            return getCacheDir(context) + "/" + filePath.hashCode() + ".png";
        }

        public static String getCoverPath(Context context, String filePath) {
            return getCacheDir(context) + "/" + filePath.hashCode() + "_all.png";
        }

        /**
         * Rounds to nearest: 60 dp at density 3.0 gives 180.5, truncated to 180.
         */
        public static int dpToPx(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        public static int getScreenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

}
