/*
 * Loads bitmaps described by ImageInfo2 from three tiers: a capacity-bounded in-memory map of soft
 * references, image files on external storage, and image files under a fixed app-internal path,
 * with HTTP downloads when a file is missing. loadLocalImage reads only from disk, external first
 * and then internal, while loadImageWithUrl downloads to external storage when it is mounted
 * writable and its directory exists or can be created, and to the internal path otherwise. Bitmaps
 * decoded from external-storage files are registered through updateImageQueue, which trims a
 * timestamp-ordered queue and adds the entry to the map. The map and queue are shared state
 * guarded by the instance lock, and recycleAll recycles every cached bitmap and empties both.
 */
package com.selrelor.share.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.request.a.ImageCache;
import com.jm.android.jumeisdk.request.model.ImageInfo2;
import com.jm.android.jumeisdk.tracking.BitmapFileUtils;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Each instance owns its own map and queue, so bitmaps cached through one instance are not visible
 * to another.
 */
@Instrumented
@NBSInstrumented
public class BmpCacheManager implements ImageCache {

    /**
     * path for cache pictures
     */
    public static String CACHE_DIR = "pic_cache";
    public static String CACHE_DIR_LOW = "pic_cache_low";
    /**
     * Absolute path of the CACHE_DIR entry in the app's private files directory, with a trailing
     * slash; it is only exposed through getCachePath.
     */
    private String cachePath;
    /**
     * Set in the constructor to a folder under the external storage root.
     */
    public String mCachePath = "";
    private Context context;

    /**
     * Keys rely on ImageInfo2 equality; soft references let the garbage collector clear bitmaps
     * under memory pressure, and getSoftReferenceImage then drops the stale entry.
     */
    private Map<ImageInfo2, SoftReference<Bitmap>> mImgCache = null;
    /**
     * Holds the same keys as the map, ordered by timestamp, so the oldest entry sits at the head
     * and releaseOne evicts it first.
     */
    private Queue<ImageInfo2> mImgQueue = null;
    /**
     * Trimming runs only when the queue already exceeds this value, before a new key is added.
     * With 30, a queue of 30 gets a 31st entry; the next update releases one and adds one, so it
     * peaks at capacity + 1.
     */
    private int mCapacity = 30;

    /**
     * capacity also sizes the initial map and queue; PriorityBlockingQueue rejects an initial
     * capacity below 1 with IllegalArgumentException, so capacity must be at least 1.
     */
    public BmpCacheManager(final Context context, int capacity) {
        this.context = context;
        cachePath = context.getFileStreamPath(CACHE_DIR).getAbsolutePath() + "/";
        mCapacity = capacity;
        mImgCache = new ConcurrentHashMap<ImageInfo2, SoftReference<Bitmap>>(
                capacity);
        mImgQueue = new PriorityBlockingQueue<ImageInfo2>(capacity, new TimeStampComparator());
        mCachePath = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";

    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * Never touches the network: the internal-path fallback is called with false, so null means
     * neither storage tier has a readable file.
     */
    @Override
    public Bitmap loadLocalImage(ImageInfo2 imageInfo) {
        Bitmap bmp = loadLocalImageFromSD(imageInfo);
        if (bmp == null) {
            bmp = loadImageWithUrlFromRom(imageInfo, false);
        }
        return bmp;
    }

    /**
     * Needs a non-null info with a syntactically valid URL and storage mounted writable. Decoding
     * uses the requested height and isLoaded flag, and any exception is printed and yields null.
     */
    private Bitmap loadLocalImageFromSD(ImageInfo2 imageInfo) {
        Bitmap bmp = null;
        FileInputStream fis = null;
        boolean hasFileStream = false;
        if (imageInfo != null
                && !TextUtils.isEmpty(imageInfo.getUrl())
                && URLUtil.isValidUrl(imageInfo.getUrl())) {
            try {
                if (sdCardMounted()) {
                    String path = BmpUtils.getFilePathByUrl(context, imageInfo.getUrl());
                    bmp = BmpUtils.getBitmapFromFile(path, imageInfo.getHeight(), imageInfo.isLoaded());

                }

                if (null != bmp) {
                    // Registering the hit lets a later getSoftReferenceImage return it without
                    // another disk read.
                    updateImageQueue(imageInfo, bmp);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (hasFileStream) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bmp;

    }


    /**
     * Example: storage mounted, cache directory missing, mkdirs fails, so the image is fetched
     * into the internal path instead; an unmounted card takes the same route.
     */
    @Override
    public Bitmap loadImageWithUrl(Context context, ImageInfo2 info) {
        Bitmap bmp = null;
        if (sdCardMounted()) {
            File dir = new File(BmpUtils.getFilePathDir(context));
            if (!dir.exists()) {
                //如果缓存目录不存在则创建
                if (dir.mkdirs()) {
                    bmp = loadImageWithUrlTosd(info);
                } else {
                    bmp = loadImageWithUrlFromRom(info, true);
                }
            } else {
                bmp = loadImageWithUrlTosd(info);
            }
        } else {
            bmp = loadImageWithUrlFromRom(info, true);
        }

        return bmp;
    }

    //从网络加载图片到sd卡
    private Bitmap loadImageWithUrlTosd(ImageInfo2 info) {
        // The response body is written to the URL-derived file first and then decoded from that
        // file, so the file doubles as the disk cache for later loadLocalImage calls.
        Bitmap bmp = null;
        FileInputStream fis = null;
        InputStream fisOpt = null;

        boolean hasFileStream = false;
        boolean hasOptStream = false;
        InputStream is = null;

        if (info != null
                && !TextUtils.isEmpty((info.getUrl()))) {
            try {
                URL url = new URL(info.getUrl());
                // The cast means a non-HTTP scheme throws ClassCastException, which the generic
                // handler turns into a null result.
                URLConnection conn = NBSInstrumentation.openConnection(!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
                HttpURLConnection hconn = (HttpURLConnection) conn;
                // Any status other than 200, redirects included, ends the load; passing null to
                // updateImageQueue only refreshes the timestamp if an equal entry is already
                // queued.
                if (hconn.getResponseCode() != 200) {
                    updateImageQueue(info, null);
                    return null;
                }
                conn.setConnectTimeout(15000);
                conn.connect();
                is = conn.getInputStream();

                try {
                    String path = BmpUtils.getFilePathByUrl(context, info.getUrl());

                    // OutOfMemoryError from saving or decoding is swallowed so the fallback decode
                    // below can run.
                    BitmapFileUtils.saveStreamToFile(path, is);
                    bmp = BmpUtils.getBitmapFromFile(path, info.getHeight(), info.isLoaded());

                } catch (OutOfMemoryError e) {
                }
                if (null != bmp) {
                    updateImageQueue(info, bmp);

                }

                // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 × 1000 image takes about
                // 2 MB rather than 4 MB. A bitmap from this branch is returned but not put in the
                // memory cache.
                if (null == bmp) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    bmp = NBSBitmapFactoryInstrumentation.decodeStream(is, null, opt);
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Network or file I/O failures refresh the queued timestamp the same way a non-200
                // status does.
                updateImageQueue(info, null);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                bmp = null;
            } finally {
                // If closing throws, the return inside finally replaces any decoded bitmap with
                // null.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                if (hasFileStream) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (hasOptStream) {
                    try {
                        fisOpt.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * Shares the instance lock with updateImageQueue, releaseOne and recycleAll. A live,
     * unrecycled bitmap counts as a hit and refreshes its timestamp; a cleared or recycled one
     * removes the key from both structures and yields null.
     */
    @Override
    public synchronized Bitmap getSoftReferenceImage(ImageInfo2 info) {
        Bitmap bmp = null;
        if (info == null
                || TextUtils.isEmpty(info.getUrl()) || mImgCache == null
                || mImgQueue == null) {
            return bmp;
        }

        SoftReference<Bitmap> softBitmap = mImgCache.get(info);
        if (softBitmap != null) {

            bmp = softBitmap.get();
            if (bmp != null && !bmp.isRecycled()) {
                updateImageQueue(info, bmp);
                return bmp;
            } else {
                if (mImgCache.containsKey(info)) {
                    mImgCache.remove(info);
                }
                // Queue removal matches by equals and scans the queue linearly.
                mImgQueue.remove(info);
                bmp = null;
            }
        }
        return bmp;

    }


    /**
     * A null bitmap for an unknown key stores nothing; for a known key it only refreshes the
     * timestamp.
     */
    @Override
    public void putSoftReferenceImage(ImageInfo2 info, Bitmap bmp) {
        updateImageQueue(info, bmp);
    }

    /**
     * 添加relase图片对基队列
     */
    private synchronized void updateImageQueue(ImageInfo2 info, Bitmap bmp) {
        if (mImgCache == null || mImgQueue == null) {
            return;
        }

        // Evicts oldest entries until the queue is back to mCapacity. Example: 33 entries with
        // capacity 30 gives nRelease = 3, three releaseOne calls.
        if (mImgQueue != null && mImgQueue.size() > mCapacity) {
            int nRelease = mImgQueue.size() - mCapacity;
            while (nRelease > 0) {
                releaseOne();
                nRelease--;
            }
        }

        if (info == null || mImgQueue == null || mImgCache == null) {
            return;
        }

        // When the key is already present, the passed bitmap is not stored and the existing soft
        // reference stays.
        if (!mImgCache.containsKey(info)) {
            if (bmp != null) {
                mImgQueue.offer(info);
                mImgCache.put(info, new SoftReference<Bitmap>(bmp));
            } else {
                // When an equal entry is queued, the caller's ImageInfo2 receives the current time
                // as its timestamp.
                for (ImageInfo2 imgInfo : mImgQueue) {
                    if (imgInfo.equals(info)) {
                        info.setTimestamp(System.currentTimeMillis()); // 更新时间戳
                    }
                }
            }

        } else {
            for (ImageInfo2 imgInfo : mImgQueue) {
                if (imgInfo.equals(info)) {
                    info.setTimestamp(System.currentTimeMillis()); // 更新时间戳
                }
            }
        }
    }

    /**
     * availableBlocks is int but blockSize is long, so the product is computed in long: 1,000,000
     * blocks × 4096 bytes gives 4,096,000,000 without int overflow.
     */
    private long getAvailableSdCardSize() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        int availableBlocks = stat.getAvailableBlocks();
        long avaliableSize = availableBlocks * blockSize;
        return avaliableSize;
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED, which excludes read-only media.
     */
    private boolean sdCardMounted() {
        String tempState = Environment.getExternalStorageState();
        return tempState.equals(Environment.MEDIA_MOUNTED)
                && !tempState.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * Removes the smallest-timestamp key from the queue and its map entry; the bitmap is not
     * recycled and is left to the garbage collector.
     */
    private synchronized void releaseOne() {
        if (mImgCache == null || mImgQueue == null) {
            return;
        }

        ImageInfo2 imgInfo = mImgQueue.poll();
        if (imgInfo != null && mImgCache.containsKey(imgInfo)) {
            SoftReference<Bitmap> softBmp = mImgCache.remove(imgInfo);
            if (softBmp != null) {
                Bitmap bmp = softBmp.get();
            }
        }
    }

    /**
     * Bitmaps already handed to callers are recycled too, so callers must not draw them after
     * this; both structures are cleared only after the loop so iteration sees a stable key set.
     */
    @Override
    public synchronized void recycleAll() {
        if (mImgCache == null || mImgQueue == null) {
            return;
        }

        Set<ImageInfo2> set = mImgCache.keySet();
        Iterator<ImageInfo2> iterator = set.iterator();
        while (iterator.hasNext()) {
            ImageInfo2 imgInfo = iterator.next();
            SoftReference<Bitmap> softBmp = mImgCache.get(imgInfo);
            if (softBmp != null) {
                Bitmap bmp = softBmp.get();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
        mImgCache.clear();
        mImgQueue.clear();
    }


    /**
     * The path has no leading slash, so File resolves it relative to the process's working
     * directory.
     */
    private String getRomPath() {
        return "data/data/com.jm.android.selrelor" + "/selrelor/jmframe/cache/pics/";
    }

    /**
     * The file name comes from NetworkUtils2.getFileNameByUrl. An existing file is decoded
     * directly; otherwise the image is downloaded only when bGetFromServer is true. Results here
     * are never added to the memory cache.
     */
    private Bitmap loadImageWithUrlFromRom(ImageInfo2 imageInfo, boolean bGetFromServer) {
        String path = getRomPath();
        FileInputStream fis = null;
        boolean hasFileStream = false;
        boolean hasFileOutput = false;
        FileOutputStream fos = null;
        InputStream is = null;
        Bitmap bmp = null;
        if (imageInfo != null
                && !TextUtils.isEmpty(imageInfo.getUrl())
                && URLUtil.isValidUrl(imageInfo.getUrl())) {
            File dir = new File(path);
            // The mkdirs result is ignored; if it fails, the later file write throws and lands in
            // the generic handler.
            if (!dir.exists()) {
                //如果不存在则创建
                dir.mkdirs();
            }
            String imgUrl = imageInfo.getUrl();
            File imgFile = new File(dir, NetworkUtils2.getFileNameByUrl(imgUrl));
            String pathImg = imgFile.getAbsolutePath();
            try {
                if (imgFile.exists()) {
                    bmp = BmpUtils.getBitmapFromFile(pathImg, imageInfo.getHeight(), imageInfo.isLoaded());
                } else if (bGetFromServer) {
                    URL url = new URL(imageInfo.getUrl());
                    try {
                        String lastPathComponent = imageInfo.getUrl().substring(imageInfo.getUrl().lastIndexOf('/') + 1);
                        String lastPathComponent_encode = URLEncoder.encode(lastPathComponent, "UTF-8");
                        String resulturl = imageInfo.getUrl().replace(lastPathComponent, lastPathComponent_encode);
                        url = new URL(resulturl);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    URLConnection conn = NBSInstrumentation.openConnection(!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
                    HttpURLConnection hconn = (HttpURLConnection) conn;
                    // A non-200 status returns null without touching the memory cache.
                    if (hconn.getResponseCode() != 200) {
                        return null;
                    }
                    conn.setConnectTimeout(15000);
                    conn.connect();
                    is = conn.getInputStream();

                    try {
                        // OutOfMemoryError here is swallowed so the RGB_565 stream decode below
                        // gets a chance.
                        BmpUtils.saveFileFromIs(pathImg, is);
                        bmp = BmpUtils.getBitmapFromFile(pathImg, imageInfo.getHeight(), imageInfo.isLoaded());
                    } catch (OutOfMemoryError e) {
                    }

                    if (null == bmp) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        bmp = NBSBitmapFactoryInstrumentation.decodeStream(is, null, opt);
                    }

                }
            } catch (Exception e) {
                // Deleting the file on any failure stops a partial download from being decoded as
                // a cached image on a later call.
                e.printStackTrace();
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            } finally {
                if (hasFileOutput) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The response stream is closed here whether the load succeeded or failed.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (hasFileStream) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * Orders by ascending timestamp, so older entries come out of the queue first. Explicit
     * comparisons avoid overflow from subtracting longs: 100 versus 200 gives -1, and equal stamps
     * give 0.
     */
    private class TimeStampComparator implements Serializable, Comparator<ImageInfo2> {
        private static final long serialVersionUID = 1360150786631409529L;

        @Override
        public int compare(ImageInfo2 object1, ImageInfo2 object2) {
            long timestamp1 = object1.getTimestamp();
            long timestamp2 = object2.getTimestamp();

            return timestamp1 < timestamp2 ? -1 : (timestamp1 == timestamp2 ? 0 : 1);
        }
    }

}
