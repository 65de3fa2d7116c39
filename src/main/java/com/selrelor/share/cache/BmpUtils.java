/*
 * Loads, caches, downsamples and saves bitmaps that are identified by a URL or a file path.
 * getBmpByUrl first tries a cache file named by a hash of the URL inside the app's files
 * directory, then downloads. A download is saved to that same path and decoded through
 * getBitmapFromFile, which reads only the image bounds, picks a KB memory budget from heap size
 * and screen width, and passes both to getMaxAllowedBitmapFromFile to choose a power-of-two sample
 * size. A shared static listener gets a result code after each download attempt for a valid URL.
 * Other helpers write bitmaps out as PNG, directly or on an IO executor, and render drawables into
 * bitmaps.
 */
package com.selrelor.share.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.baselib.tools.TaskExecutors;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.BitmapDecoder;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

@Instrumented
@NBSInstrumented
public class BmpUtils {

    private static final String TAG = "BmpUtils";
    /**
     * Shared by all calls; downloadBmpFromUrl reports the result code of each attempt through this
     * listener.
     */
    private static OnBmpLoadListener bmpListender = new onBmpDownloadListener();

    /**
     * Both callbacks are empty, so result codes passed to onFail have no effect.
     */
    private static class onBmpDownloadListener implements OnBmpLoadListener {
        @Override
        public void onSucc() {
        }

        @Override
        public void onFail(Context c, int errorId, String url) {
        }
    }

    /**
     * Passes limitSize 0, which makes getBitmapFromFile derive the memory budget itself.
     */
    public static Bitmap loadBmpFromSDByAbsPathTemp(String absFilepath) {
        return loadBmpFromSDByAbsPathTemp(absFilepath, 0, false);
    }

    /**
     * Returns null for an empty path, or when external storage is not mounted, without touching
     * the file. Otherwise getBitmapFromFile decodes it and also returns null for a missing file.
     * The mount check applies even to paths in the app's internal files directory, such as those
     * from getFilePathByUrl.
     */
    public static Bitmap loadBmpFromSDByAbsPathTemp(String absFilepath, int limitSize, boolean isInsistLimitSize) {
        Bitmap ret = null;
        if (TextUtils.isEmpty(absFilepath)) {
            ret = null;
        } else if (FileUtils2.isExternalStorageMounted()) {
            ret = getBitmapFromFile(absFilepath, limitSize, isInsistLimitSize);
        }
        if (ret != null) {
            LogManager.getInstance().logDebug(TAG, "load bmp from sdcard succ");
        }
        return ret;
    }

    // First tries caching to a file and decoding from it, then decodes straight from the stream.
    private static Bitmap downloadBmpFromUrl(Context c, String url, int limitSize, boolean isInsistLimitSize) {
        Bitmap ret = null;
        ret = downloadBmpFromUrl(c, url, false, limitSize, isInsistLimitSize);
        // The stream-decoding attempt runs only when the file-based attempt gives no bitmap, and
        // it costs a second HTTP request.
        if (ret == null) {
            ret = downloadBmpFromUrl(c, url, true, limitSize, isInsistLimitSize);
        }
        return ret;
    }

    /**
     * busy chooses between decoding straight from the HTTP stream (true) and copying it into the
     * URL's cache file and decoding that (false). nRet collects a result code: 10000 plus the HTTP
     * status for a reply other than 200, 20013 for out-of-memory in the first decode, and a fixed
     * code for each caught exception type.
     */
    private static Bitmap downloadBmpFromUrl(Context c, String url, boolean busy, int limitSize, boolean isInsistLimitSize) {
        int nRet = 0;
        Bitmap ret = null;
        // An invalid URL returns null without opening a connection or notifying the listener.
        if (isUrlValid(url)) {
            // The has flags record which streams were opened, so the finally block closes only
            // those.
            boolean hasStream = false;
            InputStream is = null;
            boolean hasFis = false;
            FileInputStream fis = null;
            boolean hasFisOpt = false;
            InputStream fisOpt = null;
            try {
                URL imgUrl = new URL(url);
                // The connection passes through two instrumentation wrappers. The cast assumes an
                // HTTP(S) URL; any other kind throws ClassCastException, which is caught as a
                // generic Exception and gives 40003.
                URLConnection conn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(imgUrl));
                HttpURLConnection hconn = (HttpURLConnection) conn;
                conn.setConnectTimeout(15000);
                // getResponseCode already sends the request, so the timeout has to be set before
                // it, and the later connect() on an open connection does nothing more.
                if (hconn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A 404 reply, for example, gives 10404. The return still runs the finally
                    // block, which reports that code.
                    nRet = 10000 + hconn.getResponseCode();
                    return ret;
                }
                conn.connect();
                is = conn.getInputStream();
                hasStream = true;
                try {
                    if (busy) {
                        ret = NBSBitmapFactoryInstrumentation.decodeStream(is);
                    } else {
                        // The whole body is written to the cache file before decoding, so later
                        // getBmpByUrl calls reuse the cached copy even if this decode fails.
                        String filpath = getFilePathByUrl(c, url);
                        saveFileFromIs(filpath, is);
                        ret = getBitmapFromFile(filpath, limitSize, isInsistLimitSize);
                    }
                } catch (OutOfMemoryError e22) {
                    // Only out-of-memory in the first decode is caught here. ret stays null, which
                    // triggers the RGB_565 decode below.
                    nRet = 20013;
                }
                // Decodes again at 2 bytes per pixel instead of 4, so a 1000x800 image needs
                // 1,600,000 bytes rather than 3,200,000.
                if (ret == null) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Config.RGB_565;
                    if (busy) {
                        // The failed decode has consumed the first stream, so a fresh connection
                        // is opened to read the body again. Its response code is not checked.
                        is.close();
                        URLConnection conn2 = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(imgUrl));
                        conn2.setConnectTimeout(15000);
                        is = conn2.getInputStream();
                        ret = NBSBitmapFactoryInstrumentation.decodeStream(is, null, opts);
                    } else {
                        // In file mode the cache file written above is decoded again, with no
                        // network access.
                        ret = BitmapDecoder.decodeFileWithOptions(getFilePathByUrl(c, url), opts);
                    }
                }
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
                nRet = 20001;
            } catch (ClientProtocolException e4) {
                e4.printStackTrace();
                nRet = 20002;
            } catch (UnknownHostException e5) {
                e5.printStackTrace();
                nRet = 20010;
            } catch (ConnectTimeoutException e62) {
                e62.printStackTrace();
                Context applicationContext = c;
                // This is the only failure that shows a toast, using the passed context, before it
                // records 20011.
                ToastUtils.makeToast(applicationContext, AppConstants.tipTitle + ":网络不给力,加载图片失败 ", Toast.LENGTH_SHORT).show();
                nRet = 20011;
            } catch (IOException e7) {
                e7.printStackTrace();
                nRet = 20003;
            } catch (Exception e8) {
                e8.printStackTrace();
                nRet = 40003;
            } finally {
                // The listener is notified on every attempt, with nRet 0 when nothing failed.
                bmpListender.onFail(c, nRet, url);
                // Close errors are swallowed, so they cannot replace the returned bitmap or an
                // exception that is already propagating.
                try {
                    if (hasStream) {
                        is.close();
                    }
                    if (hasFis) {
                        fis.close();
                    }
                    if (hasFisOpt) {
                        fisOpt.close();
                    }
                } catch (Exception e11) {
                }
            }
        }
        return ret;
    }

    /**
     * This returns null for an empty path, a null stream or a failed copy, whose partial file is
     * deleted. Missing parent directories are created first.
     */
    public static File saveFileFromIs(String filepath, InputStream is) {
        File f2s = null;
        if (!(TextUtils.isEmpty(filepath) || is == null)) {
            File file = new File(filepath);
            File parent = file.getParentFile();
            // getParentFile returns null for a bare file name, so filepath must include a
            // directory part.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            f2s = file;
            // An existing file is renamed to a timestamp-suffixed name, and both names are
            // deleted, so the copy always starts in a new, empty file.
            if (file.exists()) {
                File fNew = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(fNew);
                fNew.delete();
                file.delete();
                f2s = new File(filepath);
            }
            OutputStream os = null;
            try {
                OutputStream os2 = new FileOutputStream(f2s);
                os = os2;
                // Copies in 4 KB chunks until read returns -1. The input stream is left open for
                // the caller.
                byte[] buf = new byte[4096];
                while (true) {
                    int len = is.read(buf);
                    if (len != -1) {
                        os2.write(buf, 0, len);
                    } else {
                        os2.flush();
                        break;
                    }
                }
                try {
                    os2.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
                f2s.delete();
                f2s = null;
            } catch (Throwable th) {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e222) {
                        e222.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return f2s;
    }

    /**
     * optsHeader must already hold outWidth and outHeight from a bounds-only decode, and
     * maxMemoryEachBmp is in KB. A product of nScreenWidth and nScreenHeight below 384000 pixels
     * selects RGB_565 decoding. A 720x1280 screen, for example, gives 921600, which keeps the
     * default config.
     */
    public static Bitmap getMaxAllowedBitmapFromFile(String filePath, Options optsHeader, int maxMemoryEachBmp, int nScreenWidth, int nScreenHeight, boolean isInsist) {
        if (filePath == null) {
            return null;
        }
        Bitmap bitmap = null;
        int nCurScreen = nScreenWidth * nScreenHeight;
        int nBaseScreen = 384000;
        int scale = 1;
        // Sizes are in KB at 4 bytes per pixel, so 1000x800 gives 3,200,000 / 1024 = 3125 KB. The
        // scale doubles while size / scale² stays above both 256 KB and the budget. With a 2048 KB
        // budget, 3125 becomes 3125 / 2 / 2 = 781, so scale is 2. Integer division applies at each
        // step, and unless the limit is insisted on, nothing is downsampled below 256 KB.
        int nRealBmpSize = (((optsHeader.outHeight * optsHeader.outWidth) * 4) * 1) / 1024;
        // In the insisted case scale doubles until size / scale² is at most the budget, with no
        // 256 KB floor, and decoding uses RGB_565. For 3125 KB against a 500 KB budget, scale 2
        // gives 781 and scale 4 gives 195, so inSampleSize is 4.
        if (isInsist && nRealBmpSize > maxMemoryEachBmp) {
            double fscale = ((double) maxMemoryEachBmp) / ((double) nRealBmpSize);
            double fscalef = Math.sqrt(fscale);
            Options opts3 = new Options();
            opts3.inJustDecodeBounds = false;
            opts3.inPreferredConfig = Config.RGB_565;
            opts3.outHeight = (int) (((double) opts3.outHeight) * fscalef);
            opts3.outWidth = (int) (((double) opts3.outWidth) * fscalef);
            while ((nRealBmpSize / scale) / scale > maxMemoryEachBmp && (nRealBmpSize / scale) / scale > 0) {
                scale *= 2;
            }
            opts3.inSampleSize = scale;
            return BitmapDecoder.decodeFileWithOptions(filePath, opts3);
        }
        int nRealBmpSizeHeader = (((optsHeader.outHeight * optsHeader.outWidth) * 4) * 1) / 1024;
        while ((nRealBmpSizeHeader / scale) / scale > 256 && (nRealBmpSizeHeader / scale) / scale > maxMemoryEachBmp) {
            scale *= 2;
        }
        while ((nRealBmpSize / scale) / scale > 256 && (nRealBmpSize / scale) / scale > maxMemoryEachBmp) {
            scale *= 2;
        }
        // Scale 1 means no downsampling. Small screens still decode in RGB_565, and larger ones
        // decode with default settings.
        if (scale <= 1) {
            if (nCurScreen < nBaseScreen) {
                Options opts2 = new Options();
                opts2.inJustDecodeBounds = false;
                opts2.inPreferredConfig = Config.RGB_565;
                opts2.inSampleSize = scale;
                bitmap = BitmapDecoder.decodeFileWithOptions(filePath, opts2);
            } else {
                bitmap = BitmapDecoder.decodeFile(filePath);
            }
        } else if (scale <= 2) {
            Options opts = new Options();
            if (nCurScreen < nBaseScreen) {
                opts.inJustDecodeBounds = false;
                opts.inPreferredConfig = Config.RGB_565;
                opts.inSampleSize = scale;
            } else {
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scale;
            }
            bitmap = BitmapDecoder.decodeFileWithOptions(filePath, opts);
        } else {
            Options opts4 = new Options();
            if (nCurScreen < nBaseScreen) {
                opts4.inJustDecodeBounds = false;
                opts4.inPreferredConfig = Config.RGB_565;
                opts4.inSampleSize = scale;
            } else {
                opts4.inJustDecodeBounds = false;
                opts4.inSampleSize = scale;
            }
            bitmap = BitmapDecoder.decodeFileWithOptions(filePath, opts4);
        }
        return bitmap;
    }

    /**
     * Returns the source unchanged when it is null or when the final factor is above 0.75.
     * Otherwise it returns a scaled copy and recycles the source, so callers must not use the
     * source once a different bitmap comes back.
     */
    public static Bitmap getMaxAllowedBitmap(Bitmap sourceBmp, int maxMemoryEachBmp) {
        if (sourceBmp != null) {
            float scale = 1.0f;
            int nRealBmpSize = (((sourceBmp.getHeight() * sourceBmp.getWidth()) * 4) * 1) / 1024;
            int nRealBmpSize2 = (sourceBmp.getRowBytes() * sourceBmp.getHeight()) / 1024;
            // Scale shrinks in 10% steps while size × scale² stays above both 256 KB and the
            // budget. The loop checks the 4-bytes-per-pixel estimate first and then the real row
            // bytes. For 3125 KB and a 1024 KB budget, six steps reach scale 0.531 (about 883 KB),
            // so a 1000x800 bitmap becomes 531x425.
            for (; (((float) nRealBmpSize) * scale) * scale > 256.0f && (((float) nRealBmpSize) * scale) * scale > ((float) maxMemoryEachBmp); scale = (float) (((double) scale) * 0.9d)) {
            }
            while (((float) nRealBmpSize2) * scale * scale > 256.0f && ((float) nRealBmpSize2) * scale * scale > ((float) maxMemoryEachBmp)) {
                scale = (float) (((double) scale) * 0.9d);
            }
            if (((double) scale) > 0.75d) {
                return sourceBmp;
            }
            Bitmap bitmapRet = Bitmap.createScaledBitmap(sourceBmp, (int) (((float) sourceBmp.getWidth()) * scale), (int) (((float) sourceBmp.getHeight()) * scale), false);
            sourceBmp.recycle();
            return bitmapRet;
        }
        return sourceBmp;
    }

    /**
     * Returns a KB budget: 1/32 of the max heap capped at 2048, or with isCrash 1/64 capped at
     * 1024, but never more than the image's own 4-bytes-per-pixel size. For a 262144 KB heap the
     * normal budget is 8192, capped to 2048. A 200x200 image needs only 156 KB, so 156 is
     * returned.
     */
    public static int getBmpMaxMem(int nBmpWidth, int nBmpHeight, boolean isCrash) {
        int maxMemoryEachBmp;
        int maxMemoryEachBmpForWH = (((nBmpHeight * nBmpWidth) * 4) * 1) / 1024;
        if (isCrash) {
            maxMemoryEachBmp = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 64;
            if (maxMemoryEachBmp > 1024) {
                maxMemoryEachBmp = 1024;
            }
        } else {
            maxMemoryEachBmp = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 32;
            if (maxMemoryEachBmp > 2048) {
                maxMemoryEachBmp = 2048;
            }
        }
        if (maxMemoryEachBmp > maxMemoryEachBmpForWH) {
            return maxMemoryEachBmpForWH;
        }
        return maxMemoryEachBmp;
    }

    public static Bitmap getBitmapFromFile(String bmpFilePath) {
        return getBitmapFromFile(bmpFilePath, 0, false);
    }

    /**
     * With limitSize 0, getBmpMaxMem supplies the budget. A nonzero limit is used unchanged when
     * insisted, and otherwise it is capped by that budget, so a limit of 3000 against a 2048
     * budget gives 2048. The smaller isCrash budget is chosen only when ServerUrls.flagDe is set
     * and the screen width is below 720.
     */
    public static Bitmap getBitmapFromFile(String bmpFilePath, int limitSize, boolean isInsistLimitSize) {
        Bitmap bitmap = null;
        if (!(bmpFilePath == null || bmpFilePath.length() < 1)) {
            File imagefile = new File(bmpFilePath);
            if (!(imagefile == null || !imagefile.exists())) {
                int maxMemoryEachBmp;
                int fLimitSize = limitSize;
                Options optsHeader = new Options();
                optsHeader.inJustDecodeBounds = true;
                // This bounds-only decode fills outWidth and outHeight without allocating pixels,
                // and every size calculation that follows depends on those two values.
                BitmapDecoder.decodeFileWithOptions(bmpFilePath, optsHeader);
                boolean isInsist = false;
                if (fLimitSize == 0) {
                    if (!ServerUrls.flagDe || ScreenUtils.getScreenWidth() >= 720) {
                        fLimitSize = getBmpMaxMem(optsHeader.outWidth, optsHeader.outHeight, false);
                    } else {
                        fLimitSize = getBmpMaxMem(optsHeader.outWidth, optsHeader.outHeight, true);
                    }
                } else if (isInsistLimitSize) {
                    isInsist = true;
                } else {
                    if (!ServerUrls.flagDe || ScreenUtils.getScreenWidth() >= 720) {
                        maxMemoryEachBmp = getBmpMaxMem(optsHeader.outWidth, optsHeader.outHeight, false);
                    } else {
                        maxMemoryEachBmp = getBmpMaxMem(optsHeader.outWidth, optsHeader.outHeight, true);
                    }
                    fLimitSize = Math.min(limitSize, maxMemoryEachBmp);
                }
                bitmap = getMaxAllowedBitmapFromFile(bmpFilePath, optsHeader, fLimitSize, ScreenUtils.getScreenWidth(), ServerUrls.zeroIntDb, isInsist);
            }
        }
        return bitmap;
    }

    /**
     * Writes a PNG, whose quality argument of 100 the format ignores. Nothing happens if storage
     * is not mounted, the path is empty or the bitmap is null. A recycled bitmap is not
     * compressed, which leaves an empty file at the path.
     */
    public static void saveBmpToSDByAbsFilepath(String absFilepath, Bitmap bitmap) {
        if (FileUtils2.isExternalStorageMounted() && !TextUtils.isEmpty(absFilepath)) {
            if (bitmap != null) {
                BufferedOutputStream bos = null;
                try {
                    File file = new File(absFilepath);
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    // Any existing file is deleted first, so the new image replaces it rather than
                    // being appended.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.getName();
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    if (!(bitmap == null || bitmap.isRecycled())) {
                        bitmap.compress(CompressFormat.PNG, 100, bos);
                    }
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the save on the IO executor and returns at once. The bitmap must stay unrecycled
     * until the task runs, or no image data is written.
     */
    public static void sendSaveBmpToSdThread(final String absFilepath, final Bitmap bitmap) {
        if (!TextUtils.isEmpty(absFilepath)) {
            if (bitmap != null) {
                TaskExecutors.getIoExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        BmpUtils.saveBmpToSDByAbsFilepath(absFilepath, bitmap);
                    }
                });
            }
        }
    }

    /**
     * Rejects empty strings and any string that URLUtil.isValidUrl does not accept.
     */
    public static boolean isUrlValid(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || !URLUtil.isValidUrl(imageUrl)) {
            return false;
        }
        return true;
    }

    /**
     * The cache file name is FileUtils2.hashString of the URL, placed in the low or normal cache
     * directory according to ServerUrls.flagDe. The same URL therefore maps to the same file as
     * long as the flag does not change.
     */
    public static String getFilePathByUrl(Context c, String imageUrl) {
        String dirPath = "";
        if (ServerUrls.flagDe) {
            dirPath = c.getFileStreamPath(BmpCacheManager.CACHE_DIR_LOW).getAbsolutePath() + "/";
        } else {
            dirPath = c.getFileStreamPath(BmpCacheManager.CACHE_DIR).getAbsolutePath() + "/";
        }
        return dirPath + FileUtils2.hashString(imageUrl);
    }

    /**
     * Returns the same directory that getFilePathByUrl uses, with a trailing slash.
     */
    public static String getFilePathDir(Context c) {
        if (ServerUrls.flagDe) {
            return c.getFileStreamPath(BmpCacheManager.CACHE_DIR_LOW).getAbsolutePath() + "/";
        }
        return c.getFileStreamPath(BmpCacheManager.CACHE_DIR).getAbsolutePath() + "/";
    }

    /**
     * Tries the cache first and the network second. The download runs only when the cached file
     * gives null, and it also rewrites the cache file. All network I/O runs on the calling thread.
     */
    public static Bitmap getBmpByUrl(Context c, String imageUrl, int limitSize, boolean isInsistLimitSize) {
        Bitmap ret = null;
        String filepath = getFilePathByUrl(c, imageUrl);
        if (!TextUtils.isEmpty(filepath)) {
            ret = loadBmpFromSDByAbsPathTemp(filepath, limitSize, isInsistLimitSize);
            if (ret == null) {
                ret = downloadBmpFromUrl(c, imageUrl, limitSize, isInsistLimitSize);
            }
        }
        return ret;
    }

    /**
     * Saves the response body to filePath without decoding it and without notifying the listener.
     * Replies other than 200 and all caught failures return silently, and every path closes any
     * stream that was opened.
     */
    public static void downLoadOtherPathAndSaveFromUrl(String mImgUrl, String filePath) {
        if (isUrlValid(mImgUrl)) {
            boolean hasStream = false;
            InputStream is = null;
            try {
                URL imgUrl = new URL(mImgUrl);
                URLConnection conn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(imgUrl));
                HttpURLConnection hconn = (HttpURLConnection) conn;
                if (hconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    conn.setConnectTimeout(15000);
                    conn.connect();
                    is = conn.getInputStream();
                    hasStream = true;
                    saveFileFromIs(filePath, is);
                    if (hasStream) {
                        try {
                            is.close();
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                }
                int error_code = 10000 + hconn.getResponseCode();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e4) {
                        return;
                    }
                }
            } catch (ClientProtocolException e5) {
                e5.printStackTrace();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e6) {
                        return;
                    }
                }
            } catch (UnknownHostException e7) {
                e7.printStackTrace();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e8) {
                        return;
                    }
                }
            } catch (ConnectTimeoutException e62) {
                e62.printStackTrace();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e9) {
                        return;
                    }
                }
            } catch (IOException e72) {
                e72.printStackTrace();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e10) {
                        return;
                    }
                }
            } catch (Exception e82) {
                e82.printStackTrace();
                if (hasStream) {
                    try {
                        is.close();
                        return;
                    } catch (Exception e11) {
                        return;
                    }
                }
            } catch (Throwable th) {
                if (hasStream) {
                    try {
                        is.close();
                    } catch (Exception e112) {
                    }
                }
                throw th;
            }
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap, so recycling the result also affects the
     * drawable. Other drawables are drawn into a new ARGB_8888 bitmap of their intrinsic size, and
     * one without a positive intrinsic width and height gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = null;
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // setBounds changes the drawable's own bounds, and they stay changed after this
                // method returns.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * w and h apply only to drawables that are not BitmapDrawables; those are drawn into an
     * ARGB_4444 bitmap at 2 bytes per pixel. A BitmapDrawable is returned at its own size whatever
     * w and h are, and for other drawables a w or h of 0 or less makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(w, h, Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
