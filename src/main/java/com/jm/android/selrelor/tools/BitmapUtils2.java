/*
 * Loads image files into Bitmaps under a per-bitmap memory budget. It also writes streams and
 * bitmaps to files, builds cache paths and turns Drawables into Bitmaps. Loading runs loadBitmap,
 * then loadBitmapFromFile, which reads only the image bounds and settles a budget in KB from
 * calcMaxMemoryPerBitmap or the caller's limit. decodeScaledBitmap then uses that budget to choose
 * a power-of-two sample size and a pixel format. Every size estimate here is in kilobytes at four
 * bytes per pixel, and the static ServerUrls.flagDe affects both the budget choice and the cache
 * directory.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jm.android.selrelor.callback.Marker;
import com.jm.android.selrelor.cache.BitmapCache;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.request.BitmapDecoder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 图片工具类 */
@NBSInstrumented
@SuppressWarnings("AccessStaticViaInstance")
public class BitmapUtils2 {
    private static Marker listener = new NoOpListener();

    /**
     * @param path
     *            文件绝对路径 such as "/mnt/sdcard/test.png"
     */
    public static Bitmap loadBitmap(String path) {
        // A limit of 0 makes loadBitmapFromFile estimate the budget from the image size and the
        // heap; false means the budget is not forced.
        return BitmapUtils2.loadBitmap(path, 0, false);

    }

    /**
     * 通过绝对路径的文件名获取图片。
     *
     * @param limitSize
     *            内存限制(KB),zero means we should estimate by ourselves.
     * @param isInsistLimitSize
     *            是否严格按照指定的限制生成新的bitmap.
     *
     */
    public static Bitmap loadBitmap(String filepath, int limitSize, boolean isInsistLimitSize) {

        Bitmap bitmap = null;
        // A null or empty path gives null before any file access.
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }

        // Decoding is tried only when FileUtils2 reports external storage as mounted; otherwise
        // null is returned even if the file exists.
        if (FileUtils2.isExternalStorageMounted()) {
            bitmap = loadBitmapFromFile(filepath, limitSize, isInsistLimitSize);
        }

        if (bitmap != null) {
            LogManager.getInstance().logDebug("BmpUtils", "load bmp from sdcard succ");
        }
        return bitmap;
    }

    /**
     * Copies inputStream into the file at path and returns that File, creating parent directories
     * first; the stream is read to its end but not closed here, so the caller still owns it.
     */
    public static File writeStreamToFile(String path, InputStream inputStream) {

        if (TextUtils.isEmpty(path) || inputStream == null) {
            return null;
        }
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        // If file exists, we rename the file, this file will be deleted soon.
        if (file.exists()) {
            File deletedFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(deletedFile);
            deletedFile.delete();
            // Deleting the original name as well covers a rename that did not happen, so the copy
            // starts on a fresh file.
            file.delete();
            file = new File(path);
        }

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks; read returns -1 only at end of stream, and each write
            // uses len because the last chunk is usually shorter than the buffer.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Decodes fn with a sample size chosen so the estimated size fits maxMemoryEachBmp (KB); ops
     * must already hold outWidth and outHeight from a bounds-only decode, and a null fn gives
     * null.
     */
    public static Bitmap decodeScaledBitmap(String fn, BitmapFactory.Options ops,
            int maxMemoryEachBmp, int nScreenWidth, int nScreenHeight, boolean isInsist) {
        if (fn == null) {
            return null;
        }
        // The screen area in pixels is compared with a 480x800 base (384,000 pixels) to pick
        // RGB_565 on smaller screens.
        int nCurScreen = nScreenWidth * nScreenHeight;
        int nBaseScreen = 480 * 800;

        // Estimated full-size bitmap in KB at 4 bytes per pixel, e.g. 1080x1920 gives 8,294,400 /
        // 1024 = 8100.
        int nRealSize = ops.outHeight * ops.outWidth * 4 / 1024;

        // With isInsist the budget is met without the 256 KB floor used below, and RGB_565 halves
        // bytes per pixel on top of the sample size.
        if (isInsist && nRealSize > maxMemoryEachBmp) {
            double fscale = (double) maxMemoryEachBmp / nRealSize;
            double fscalef = Math.sqrt(fscale);

            BitmapFactory.Options opt = new BitmapFactory.Options();

            opt.inJustDecodeBounds = false;
            opt.inPreferredConfig = Bitmap.Config.RGB_565; // use
            // RGB565,halve
            opt.outHeight = (int) (opt.outHeight * fscalef);
            opt.outWidth = (int) (opt.outWidth * fscalef);
            int scale = 1;
            // Sampling divides each side by scale, so memory shrinks by scale squared; e.g. 8100
            // KB with a 1000 KB budget tries 8100, 2025, 506 and ends with 4. The second condition
            // stops the loop once the quotient reaches 0.
            while ((nRealSize / scale) / scale > maxMemoryEachBmp && (nRealSize / scale) / scale > 0) {
                scale *= 2;
            }
            opt.inSampleSize = scale;
            return BitmapDecoder.decodeFileWithOptions(fn, opt);

        }

        int iTempSize = nRealSize;
        int iTempScaleFactor = 1;

        // The factor doubles only while the estimate exceeds both 256 KB and the budget, so images
        // of 256 KB or less are never sampled; e.g. 8100 KB stops at 2 (2025 KB) with a 4096
        // budget and at 4 (506 KB) with 1024.
        while ((iTempSize / iTempScaleFactor / iTempScaleFactor) > 256
                && (iTempSize / iTempScaleFactor / iTempScaleFactor) > (maxMemoryEachBmp)) {

            iTempScaleFactor *= 2;

        }

        while ((nRealSize / iTempScaleFactor / iTempScaleFactor) > 256
                && (nRealSize / iTempScaleFactor / iTempScaleFactor) > (maxMemoryEachBmp)) {

            iTempScaleFactor *= 2;

        }

        Bitmap btm = null;
        // The factor starts at 1 and only doubles, so this branch means no sampling.
        if (iTempScaleFactor <= 1) {
            if (nCurScreen < nBaseScreen) // 不足baseScreen像素，采用rgb565
            {
                BitmapFactory.Options opt = new BitmapFactory.Options();

                opt.inJustDecodeBounds = false;
                opt.inPreferredConfig = Bitmap.Config.RGB_565; // use RGB565,halve
                // mem

                opt.inSampleSize = iTempScaleFactor;

                btm = BitmapDecoder.decodeFileWithOptions(fn, opt);

            } else // 不需要缩放
            {
                // Plain decode at full resolution with the platform's default config.
                btm = BitmapDecoder.decodeFile(fn);

            }

        } else if (iTempScaleFactor <= 2) {
            // A factor of exactly 2 halves each side; RGB_565 is requested only below the base
            // screen size, otherwise the default config is kept.
            BitmapFactory.Options opt = new BitmapFactory.Options();

            if (nCurScreen < nBaseScreen) // 不足baseScreen像素，采用rgb565
            {
                opt.inJustDecodeBounds = false;
                opt.inPreferredConfig = Bitmap.Config.RGB_565; // use RGB565,halve
                // mem

                opt.inSampleSize = iTempScaleFactor;

            } else { // 大于等于baseScreen像素，采用argb8888
                opt.inJustDecodeBounds = false;
                // RGB_8888
                opt.inSampleSize = iTempScaleFactor;

            }

            btm = BitmapDecoder.decodeFileWithOptions(fn, opt);

        } else {
            // A factor of 4 or more, with the same config rule as the branch above.
            BitmapFactory.Options opt = new BitmapFactory.Options();

            // scale factor bigger than 2
            if (nCurScreen < nBaseScreen) {
                opt.inJustDecodeBounds = false;
                opt.inPreferredConfig = Bitmap.Config.RGB_565; // use RGB565,halve
                // mem

                opt.inSampleSize = iTempScaleFactor;

            } else {
                opt.inJustDecodeBounds = false;
                /** * RGB_8888 */
                opt.inSampleSize = iTempScaleFactor;

            }

            btm = BitmapDecoder.decodeFileWithOptions(fn, opt);

        }

        return btm;

    }

    /**
     * Returns a per-bitmap budget in KB: the heap limit divided by 32 (64 when isCrashDangerous),
     * capped at 4096 KB (1024 KB when dangerous). Example: a 256 MB heap is 262,144 KB, and
     * dividing by 32 gives 8192, which is capped to 4096. A 1080x1920 image (8100 KB) therefore
     * gets 4096, or 1024 when dangerous.
     */
    public static int calcMaxMemoryPerBitmap(int width, int height, boolean isCrashDangerous) {

        // never allow more than the bitmap's own size
        int nRealSize = height * width * 4 / 1024; // size in kb
        int nNormalRatio = 32;
        if (isCrashDangerous) {
            nNormalRatio = 64;
        }

        int maxMemoryEachBmp = (int) (Runtime.getRuntime().maxMemory() / 1024) / nNormalRatio;

        if (isCrashDangerous) {
            if (maxMemoryEachBmp > 1024) {
                maxMemoryEachBmp = 1024;
            }
        } else if (maxMemoryEachBmp > 1024 * 4) {
            maxMemoryEachBmp = 1024 * 4;
        }

        if (maxMemoryEachBmp > nRealSize) {
            maxMemoryEachBmp = nRealSize;
        }

        return maxMemoryEachBmp;
    }

    /**
     * Returns null for a null or empty name and for a missing file; otherwise it reads the bounds,
     * settles the budget and decodes through decodeScaledBitmap.
     */
    public static Bitmap loadBitmapFromFile(String fn, int limitSize,
            boolean isInsistLimitSize) {
        if (fn == null || fn.length() < 1) {
            return null;
        }
        Bitmap btm = null;
        File f = new File(fn);
        if (f != null && f.exists()) {

            int fLimitSize = limitSize;

            // read bounds only, then decide how much memory can be used by single bmp
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // ops is reused below, and its outWidth and outHeight feed both the budget and
            // decodeScaledBitmap's size estimate.
            ops.inJustDecodeBounds = true;

            BitmapDecoder.decodeFileWithOptions(fn, ops);

            boolean isInsist = false;

            // A limit of 0 means estimate; the tighter dangerous budget applies when flagDe is set
            // and the screen is narrower than 720 px.
            if (fLimitSize == 0) {
                if (ServerUrls.flagDe && DensityUtils.getScreenWidth() < 720) {
                    fLimitSize = calcMaxMemoryPerBitmap(ops.outWidth, ops.outHeight, true);

                } else {
                    fLimitSize = calcMaxMemoryPerBitmap(ops.outWidth, ops.outHeight, false);
                }
            } else {

                // An explicit limit with isInsistLimitSize is used as is and forces the insist
                // path; otherwise the smaller of the limit and the estimate wins, e.g. 2000
                // against 4096 gives 2000.
                if (isInsistLimitSize) {
                    isInsist = true;
                } else {
                    int tempLimitSize = 0;

                    if (ServerUrls.flagDe && DensityUtils.getScreenWidth() < 720) {
                        tempLimitSize = calcMaxMemoryPerBitmap(ops.outWidth, ops.outHeight, true);
                    } else {
                        tempLimitSize = calcMaxMemoryPerBitmap(ops.outWidth, ops.outHeight, false);
                    }

                    fLimitSize = Math.min(fLimitSize, tempLimitSize);

                }

            }

            // ServerUrls.zeroIntDb goes in as the screen height, so the RGB_565 choice depends on
            // its product with the screen width.
            btm = decodeScaledBitmap(fn, ops, fLimitSize, DensityUtils.getScreenWidth(),
                    ServerUrls.zeroIntDb, isInsist);
        }

        return btm;
    }

    /**
     * 将bitmap保存为绝对路径的文件
     *
     * @param absFilepath
     *            绝对路径文件名 such as "/mnt/sdcard/test.png"
     * @param bitmap
     */
    public static void saveBitmap(String absFilepath, Bitmap bitmap) {
        // 没有存储空间什么都保存不了
        if (!FileUtils2.isExternalStorageMounted() || TextUtils.isEmpty(absFilepath) || bitmap == null) {
            return;
        }
        BufferedOutputStream bo = null;
        try {
            // Writes the bitmap as PNG, replacing any existing file and creating parent
            // directories; errors are printed, not thrown.
            File targetFile = new File(absFilepath);
            File parentDir = targetFile.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.getName();
            bo = new BufferedOutputStream(new FileOutputStream(targetFile));
            // A recycled bitmap is skipped, which leaves the newly created file empty.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
            }
            bo.flush();
            bo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将bitmap以jpeg方式保存到绝对路径的文件
     * 
     * @param bitmap
     * @param filepath
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, String filepath) {
        // Writes JPEG at quality 100, truncating any existing file. The parent directory must
        // already exist; otherwise the open fails with FileNotFoundException, an IOException that
        // gets printed. The File is returned whether or not writing succeeded.
        File file = new File(filepath);
        BufferedOutputStream bo = null;
        try {
            bo = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bo);
            bo.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Places the file in the app's private files directory, under the low cache directory when
     * flagDe is set and the normal one otherwise. The file name is FileMd5Util.getMd5(url), so
     * equal URLs map to one file.
     */
    public static String getCachePathForUrl(Context c, String url) {
        String abstractPath = ServerUrls.flagDe ? c.getFileStreamPath(BitmapCache.LOW_CACHE_DIR_NAME).getAbsolutePath()
                + "/" : c.getFileStreamPath(BitmapCache.CACHE_DIR_NAME).getAbsolutePath() + "/";

        return abstractPath + FileMd5Util.getMd5(url);
    }

    /**
     * Makes the same directory choice as getCachePathForUrl and keeps the trailing slash so a file
     * name can be appended.
     */
    public static String getCacheDir(Context c) {
        String abstractPath = ServerUrls.flagDe ? c.getFileStreamPath(BitmapCache.LOW_CACHE_DIR_NAME).getAbsolutePath()
                + "/" : c.getFileStreamPath(BitmapCache.CACHE_DIR_NAME).getAbsolutePath() + "/";

        return abstractPath;
    }

    /**
     * A Marker with an empty body, used as the starting value of listener.
     */
    private static class NoOpListener implements Marker {
    }

    /**
     * A BitmapDrawable gives back the bitmap it already holds, so recycling the result affects the
     * drawable. Other drawables are drawn at their intrinsic size into a new ARGB_8888 bitmap.
     * Those without a positive intrinsic width and height give null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0){
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the drawable's own bounds, which stay set after this call.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Draws into a new width-by-height ARGB_4444 bitmap, which uses 4 bits per channel and half
     * the memory of ARGB_8888; width and height are ignored for a BitmapDrawable, whose own bitmap
     * is returned.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();

        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
