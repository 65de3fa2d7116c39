/*
 * Caches decoded bitmaps in memory as soft references keyed by ImageRef, backed by image files on
 * external storage or in a fixed internal directory, and by HTTP download. Each decode or download
 * that succeeds through decodeFromDiskCache or downloadBitmap goes to putInCache. putInCache keeps
 * softCache and accessQueue holding the same keys, trims the queue toward capacity by dropping the
 * oldest timestamps, and refreshes the timestamp of an entry that is hit again. loadLocalImage
 * only reads from disk, while loadImageWithUrl may download. All cache mutation runs in
 * synchronized methods, so putInCache, evictOldest, getSoftReferenceImage and recycleAll never
 * interleave on one instance.
 */
package com.jm.android.selrelor.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.file.FileUtils;
import com.jm.android.jumeisdk.g.listener.ImageCache;
import com.jm.android.jumeisdk.g.model.ImageRef;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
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
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

@Instrumented
@NBSInstrumented
public class BitmapLoader implements ImageCache {

    /**
     * Path of the pics folder on external storage, filled in by the constructor.
     */
    public String sdCacheDir = "";

    /**
     * Static, so every constructor call reassigns it under AppConstants.APP_DIR for all instances.
     */
    public static String picCacheDir = "/selrelor/jmframe/cache/pics/";

    /**
     * Bitmaps are held softly, so the garbage collector may clear them under memory pressure; a
     * cleared entry is dropped on its next lookup.
     */
    private Map<ImageRef, SoftReference<Bitmap>> softCache = null;

    /**
     * Holds the same keys as softCache, ordered by ImageRef time with the oldest at the head,
     * which decides eviction order.
     */
    private Queue<ImageRef> accessQueue = null;

    /**
     * Target size of accessQueue; putInCache trims down to it before adding.
     */
    private int capacity = 30;

    /**
     * maxSize is both the eviction bound and the initial size of the map and queue;
     * PriorityBlockingQueue rejects an initial capacity below 1 with IllegalArgumentException, so
     * maxSize must be positive.
     */
    public BitmapLoader(int maxSize) {
        picCacheDir = AppConstants.APP_DIR + "/jmframe/cache/pics/";
        this.capacity = maxSize;
        softCache = new ConcurrentHashMap<ImageRef, SoftReference<Bitmap>>(maxSize);
        accessQueue = new PriorityBlockingQueue<ImageRef>(maxSize, new TimestampComparator());
        sdCacheDir = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";
    }


    @Override
    public Bitmap loadLocalImage(ImageRef imageRef) {
        // The external-storage copy is tried first; only when it yields nothing is the internal
        // directory consulted, with download disabled, so this method does no network work.
        Bitmap bitmap = decodeFromDiskCache(imageRef);
        if (bitmap == null) {
            bitmap = loadBitmapFromFileOrNet(imageRef, false);
        }
        return bitmap;
    }

    private Bitmap decodeFromDiskCache(ImageRef imageRef) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        // Rejects null refs and strings URLUtil does not accept as URLs, so only well-formed URLs
        // are mapped to a file path.
        if (null == imageRef || TextUtils.isEmpty(imageRef.getUrl()) || !URLUtil.isValidUrl(imageRef.getUrl())) {
            return null;
        }
        try {
            // Without mounted writable storage nothing is read and null is returned.
            if (isSdCardMounted()) {
                bitmap = BitmapUtils.loadBitmapFromSdcard(BitmapUtils.getBitmapPath(imageRef.getUrl()), imageRef.getHeight(), imageRef.isCached());
            }
            if (bitmap != null) {
                putInCache(imageRef, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    @Override
    public Bitmap loadImageWithUrl(Context context, ImageRef imageRef) {
        Bitmap bitmap = null;
        boolean canDownload = true;
        // canDownload is true here, so whenever the bitmap directory exists or can be made, the
        // image is fetched from the network into it; otherwise the internal-directory path is
        // used, which reads an existing file or downloads.
        if (isSdCardMounted()) {
            File dirFile = new File(BitmapUtils.getBitmapDir());
            if (!dirFile.exists()) {
                boolean dirCreated = dirFile.mkdirs();
                bitmap = (dirCreated) ? downloadBitmap(imageRef) :
                        loadBitmapFromFileOrNet(imageRef, canDownload);
            } else {
                bitmap = (canDownload) ? downloadBitmap(imageRef) :
                        loadBitmapFromFileOrNet(imageRef, canDownload);
            }
        } else {
            bitmap = loadBitmapFromFileOrNet(imageRef, canDownload);
        }
        return bitmap;
    }


    private Bitmap downloadBitmap(ImageRef imageRef) {

        Bitmap bitmap = null;

        if (imageRef == null || TextUtils.isEmpty(imageRef.getUrl())) {
            return null;
        }

        InputStream is = null;
        try {
            URL url = new URL(imageRef.getUrl());
            HttpURLConnection urlConn = (HttpURLConnection) HttpInstrumentation.openConnection(url);
            // Only the connect phase is bounded at 15 seconds; reading the body has no timeout set
            // here.
            urlConn.setConnectTimeout(15000);
            // getResponseCode sends the request, so the status is known before the body is read.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                urlConn.connect();
                is = urlConn.getInputStream();
                String filepath = BitmapUtils.getBitmapPath(imageRef.getUrl());
                try {
                    // The body is written to the path derived from the URL and then decoded from
                    // that file, so a later decodeFromDiskCache for the same URL finds it.
                    FileUtils.saveStreamToFile(filepath, is);
                    bitmap = BitmapUtils.loadBitmapFromSdcard(filepath, imageRef.getHeight(), imageRef.isCached());
                } catch (OutOfMemoryError e) {
                    // 内存不足时改为下面直接解码
                }
                if (bitmap != null) {
                    putInCache(imageRef, bitmap);
                }
                // Fallback when the sampled decode returned null or ran out of memory: RGB_565
                // uses 2 bytes per pixel instead of 4, so a 1000x1000 image needs about 2 MB
                // instead of 4 MB; this result is returned but not put in the cache.
                if (bitmap == null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeFile(filepath, options);
                }
            } else {
                // With a null bitmap, putInCache stores nothing; it only trims the queue and
                // restamps the ref if it is already queued.
                putInCache(imageRef, null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            putInCache(imageRef, bitmap);
            e.printStackTrace();
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure closing the stream discards any decoded bitmap and returns null.
                return null;
            }
        }
        return bitmap;
    }

    @Override
    public synchronized Bitmap getSoftReferenceImage(ImageRef imageRef) {
        if (imageRef == null || TextUtils.isEmpty(imageRef.getUrl())) {
            return null;
        }
        if (softCache == null || accessQueue == null) {
            return null;
        }
        SoftReference<Bitmap> reference = softCache.get(imageRef);
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                putInCache(imageRef, bitmap);
                return bitmap;
            } else {
                if (softCache.containsKey(imageRef)) {
                    softCache.remove(imageRef);
                }
                accessQueue.remove(imageRef);
            }
        }
        return null;
    }


    @Override
    public void putSoftReferenceImage(ImageRef imageRef, Bitmap bitmap) {
        putInCache(imageRef, bitmap);
    }

    /**
     * 将新的图片缓存到列表中及清理过多的图片
     *
     * @param imageRef
     * @param bitmap
     */
    private synchronized void putInCache(ImageRef imageRef, Bitmap bitmap) {
        if (softCache == null || accessQueue == null) {
            return;
        }
        if (accessQueue != null) {
            // Trimming happens before the insert, so the queue can end one above capacity: with
            // capacity 30 and 32 queued, dis is 2, the two oldest refs are evicted leaving 30, and
            // the new ref makes 31.
            if (accessQueue.size() > capacity) {
                int dis = accessQueue.size() - capacity;
                for (int i = dis; i > 0; i--) {
                    evictOldest();
                }
            }
        }

        if (imageRef == null || accessQueue == null || softCache == null) {
            return;
        } else if (!softCache.containsKey(imageRef)) {
            if (bitmap != null) {
                accessQueue.offer(imageRef); // Add to access queue
                softCache.put(imageRef, new SoftReference<Bitmap>(bitmap)); // Put in soft cache
            } else {
                // A PriorityBlockingQueue does not reorder an element whose time changes in place,
                // so each matching ref is removed, restamped with the current time and offered
                // again; iterating while doing this is allowed because the queue's iterator works
                // on a snapshot.
                for (ImageRef urlBean : accessQueue) {
                    if (urlBean.equals(imageRef)) {
                        accessQueue.remove(urlBean);
                        urlBean.setTime(System.currentTimeMillis());
                        accessQueue.offer(urlBean);
                    }
                }
            }
        } else {
            // Cache hit: restamp the ref so it becomes the newest and is evicted last.
            for (ImageRef temp : accessQueue) {
                if (temp.equals(imageRef)) {
                    accessQueue.remove(temp);
                    temp.setTime(System.currentTimeMillis());
                    accessQueue.offer(temp);
                }
            }
        }
    }


    /**
     * Returns true only for MEDIA_MOUNTED; read-only or absent storage counts as not mounted,
     * which makes callers skip the external directory.
     */
    private boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)
                && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        } else {
            return false;
        }
    }


    private synchronized void evictOldest() {
        if (softCache == null || accessQueue == null) {
            return;
        }
        // poll takes the head, the ref with the smallest time under TimestampComparator, which is
        // the one least recently stored or hit.
        ImageRef oldest = accessQueue.poll();
        if (oldest != null && softCache.containsKey(oldest)) {
            SoftReference<Bitmap> reference = softCache.remove(oldest);
            if (reference != null) {
                Bitmap bitmap = reference.get();
                if (bitmap != null) {
                    // 位图不在此处回收
                }
            }
        }
    }

    @Override
    public synchronized void recycleAll() {
        if (softCache == null || accessQueue == null) {
            return;
        }
        for (ImageRef url : softCache.keySet()) {
            SoftReference<Bitmap> reference = softCache.get(url);
            if (reference != null) {
                Bitmap bitmap = reference.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        softCache.clear();
        accessQueue.clear();
    }

    /**
     * 返回内部缓存目录，固定
     */
    private String getCacheDir() {
        // Has no leading slash, so File treats it as relative to the process's working directory.
        return "data/data/com.jm.android.selrelor/selrelor/jmframe/cache/pics/";
    }

    /**
     * 从本地或网络加载图片
     *
     * @param imageRef
     * @param canDownload
     */
    private Bitmap loadBitmapFromFileOrNet(ImageRef imageRef, boolean canDownload) {
        // Unlike decodeFromDiskCache and downloadBitmap, this path never calls putInCache, so its
        // results are not held in the memory cache.
        String cacheDir = getCacheDir();
        File file = new File(cacheDir);
        FileOutputStream fos = null;
        FileInputStream fis = null;
        URL url = null;
        if (imageRef == null || TextUtils.isEmpty(imageRef.getUrl()) || !URLUtil.isValidUrl(imageRef.getUrl())) {
            return null;
        }
        // The directory is created on demand before the file inside it is looked up or written.
        if (!file.exists()) {
            file.mkdirs();
        }
        String urlKey = imageRef.getUrl();
        // 文件名
        String filename = LoginHelper.toFileName(
                urlKey);
        Bitmap bitmap = null;
        InputStream is = null;
        File actual = new File(file, filename);
        String cachePath = actual.getAbsolutePath();
        try {
            // An existing file is decoded without any network access, whatever canDownload says.
            if (actual.exists()) {
                bitmap = BitmapUtils.loadBitmapFromSdcard(cachePath, imageRef.getHeight(), imageRef.isCached());
            } else if (canDownload) {
                url = new URL(imageRef.getUrl());
                try {
                    // Only the last path segment is re-encoded: for .../a/b c.jpg, lastPath is "b
                    // c.jpg", URLEncoder gives "b+c.jpg", and replace swaps every occurrence of
                    // that segment in the URL string before the URL is rebuilt; if encoding fails,
                    // the original URL is kept.
                    String lastPath = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
                    String encode = URLEncoder.encode(lastPath, "UTF-8");
                    String oldChars = imageRef.getUrl();
                    String newChars = oldChars.replace(lastPath, encode);
                    url = new URL(newChars);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HttpURLConnection urlConn = (HttpURLConnection) HttpInstrumentation.openConnection(url);
                urlConn.setConnectTimeout(15000);
                // A non-200 response leaves bitmap null without writing a file.
                if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    urlConn.connect();
                    is = urlConn.getInputStream();
                    // 写入文件
                    try {
                        // Same write-then-decode order as downloadBitmap, with the same RGB_565
                        // fallback below when the sampled decode yields nothing.
                        BitmapUtils.writeStreamToFile(cachePath, is);
                        bitmap = BitmapUtils.loadBitmapFromSdcard(cachePath, imageRef.getHeight(), imageRef.isCached());
                    } catch (OutOfMemoryError e) {
                        // 内存不足时改为下面直接解码
                    }
                    if (bitmap == null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeFile(cachePath, options);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 下载出现异常时将异常的文件删掉
            if (actual.exists()) {
                actual.delete();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Orders refs by ascending getTime, returning -1, 0 or 1 rather than a difference; for times
     * 100 and 200 it returns -1, so the ref stamped 100 sits at the queue head and is evicted
     * first.
     */
    private class TimestampComparator implements Serializable, Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByTime((ImageRef) obj1, (ImageRef) obj2);
        }

        public int compareByTime(ImageRef url1, ImageRef url2) {
            return url1.getTime() < url2.getTime() ? -1 : (url1.getTime() == url2.getTime() ? 0 : 1);
        }

    }

}
