/*
 * Keeps decoded bitmaps for ImageInfo2 keys in a bounded in-memory soft-reference cache and fills
 * it from disk or the network. loadLocalImage reads the path BitmapUtils2 derives from the URL and
 * then a fixed folder. loadImageWithUrl downloads when the external cache directory is usable;
 * otherwise it goes through loadFromFileOrServer. bitmapRefs and accessQueue are shared state that
 * cacheBitmap, getSoftReferenceImage, evictOldest and recycleAll change together while holding the
 * instance lock. accessQueue orders keys by timestamp, so the least recently refreshed key is
 * evicted first.
 */
package com.jm.android.selrelor.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.selrelor.tools.BitmapUtils2;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.request.model.ImageInfo2;
import com.jm.android.jumeisdk.request.a.ImageCache;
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

@Instrumented
@NBSInstrumented
public class BitmapCache implements ImageCache {
    /**
     * Folder names resolved through getFileStreamPath under the app's files directory.
     * CacheCleaner trims both folders, so renaming one here also changes what it cleans.
     */
    public static String CACHE_DIR_NAME = "pic_cache";
    public static String LOW_CACHE_DIR_NAME = "pic_cache_low";

    private Context appContext = null;

    public String picDirPath = "";
    private String cacheRootPath = "";

    /**
     * The garbage collector may clear a SoftReference at any time, so a present key does not
     * guarantee a live bitmap.
     */
    private Map<ImageInfo2, SoftReference<Bitmap>> bitmapRefs = null;
    /**
     * The head holds the smallest timestamp (see AccessTimeComparator). An element's position is
     * fixed when it is inserted, so changing a timestamp needs a remove and a re-offer.
     */
    private Queue<ImageInfo2> accessQueue = null; // 按访问时间排序的ImageInfo2队列
    /**
     * Eviction in cacheBitmap starts only once the queue holds more than this many keys.
     */
    private int maxSize = 30; // 最大容量

    /**
     * maxSize must be at least 1, because PriorityBlockingQueue rejects an initial capacity below
     * 1 with IllegalArgumentException. Keeping the application context means the cache holds no
     * reference to the shorter-lived context passed in.
     */
    public BitmapCache(final Context context, int maxSize) {
        appContext = context.getApplicationContext(); // 初始化context

        // The trailing '/' lets a file name be appended directly.
        cacheRootPath = context.getFileStreamPath(CACHE_DIR_NAME).getAbsolutePath() + "/";

        // 初始化最大容量
        this.maxSize = maxSize;
        bitmapRefs = new ConcurrentHashMap<ImageInfo2, SoftReference<Bitmap>>(maxSize);
        accessQueue = new PriorityBlockingQueue<ImageInfo2>(maxSize, new AccessTimeComparator());
        picDirPath = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";
    }

    /**
     * Never touches the network. It passes false, so loadFromFileOrServer only decodes a file that
     * already exists in the fixed folder. Only a hit found by loadFromLocalCache is added to the
     * soft cache.
     */
    @Override
    public Bitmap loadLocalImage(ImageInfo2 imageInfo) {
        // 优先从缓存目录加载，如果没有，再从图片目录加载（不从网络下载）
        Bitmap bitmap = loadFromLocalCache(imageInfo);
        if (bitmap == null) {
            bitmap = loadFromFileOrServer(imageInfo, false);
        }
        return bitmap;
    }

    private Bitmap loadFromLocalCache(ImageInfo2 imageInfo) {
        Bitmap bitmap = null;
        // Requires a non-empty URL that URLUtil accepts; otherwise null is returned without
        // touching disk.
        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl()) && URLUtil.isValidUrl(imageInfo.getUrl())) {
            FileInputStream fis = null;
            try {
                // The cache path is read only while external storage is mounted writable;
                // otherwise the result stays null and the caller falls back.
                if (isExternalStorageReady()) {
                    bitmap = BitmapUtils2.loadBitmapFromFile(BitmapUtils2.getCachePathForUrl(appContext, imageInfo.getUrl()),
                            imageInfo.getHeight(), imageInfo.isLoaded());
                }
                if (bitmap != null) {
                    // 存入软引用缓存队列
                    cacheBitmap(imageInfo, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }


    /**
     * Downloads into the BitmapUtils2 cache directory when external storage is writable and that
     * directory exists or can be created. If mkdirs fails or storage is unavailable, it falls back
     * to loadFromFileOrServer with downloading enabled, which uses the getCacheDirPath folder
     * instead. The context argument only locates the directory; save paths come from appContext.
     */
    @Override
    public Bitmap loadImageWithUrl(Context context, ImageInfo2 imageInfo) {
        Bitmap bitmap = null;
        if (isExternalStorageReady()) {
            File dir = new File(BitmapUtils2.getCacheDir(context));
            if (!dir.exists()) {
                boolean isMakeSuccess = dir.mkdirs();// 尝试创建目录
                if (isMakeSuccess) {
                    bitmap = downloadBitmap(imageInfo);
                } else {
                    bitmap = loadFromFileOrServer(imageInfo, true);
                }
            } else {
                bitmap = downloadBitmap(imageInfo);

            }
        } else {
            bitmap = loadFromFileOrServer(imageInfo, true);
        }


        return bitmap;
    }

    /**
     * 从网络下载图片并保存到缓存目录
     *
     * @param imageInfo
     * @return 下载失败或关闭输入流失败时返回null
     */
    private Bitmap downloadBitmap(ImageInfo2 imageInfo) {
        Bitmap bitmap = null;
        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
            InputStream is = null;
            InputStream fis = null;
            InputStream fisOpt = null;
            try {
                URL url = new URL(imageInfo.getUrl());
                URLConnection urlConn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url));
                // The cast throws ClassCastException for a non-HTTP URL. The generic catch below
                // handles it and the method returns null.
                HttpURLConnection httpConn = (HttpURLConnection) urlConn;
                // getResponseCode below opens the connection and sends the request, so the timeout
                // must be set before it. The later connect() call is then ignored, as
                // URLConnection ignores connect on an open connection. Only the connect timeout
                // (15000 ms) is set, not a read timeout.
                urlConn.setConnectTimeout(15 * 1000); // 设置超时时间
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    urlConn.connect();
                    is = urlConn.getInputStream();
                    String path = BitmapUtils2.getCachePathForUrl(appContext, imageInfo.getUrl());
                    try {
                        BitmapFileUtils.saveStreamToFile(path, is);
                        // An OutOfMemoryError from saving or decoding is swallowed. bitmap stays
                        // null, so the RGB_565 retry below runs against whatever was written to
                        // path.
                        bitmap = BitmapUtils2.loadBitmapFromFile(path, imageInfo.getHeight(), imageInfo.isLoaded());
                    } catch (OutOfMemoryError oome) {
                        // 内存溢出后直接取消保存
                    }
                    if (bitmap != null) {
                        // 存入软引用缓存队列
                        cacheBitmap(imageInfo, bitmap);
                    }
                    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888; a 1000x1000 image
                    // needs about 2 MB instead of 4 MB. A bitmap from this retry is returned but
                    // not added to the soft cache.
                    if (bitmap == null) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();  //设置解析位图的附加条件
                        opts.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, opts);
                    }
                } else {
                    // 存入软引用缓存队列
                    cacheBitmap(imageInfo, bitmap);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // With bitmap null, this call stores nothing and only refreshes the timestamp of a
                // key that is already queued.
                cacheBitmap(imageInfo, bitmap);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Returning from finally discards both the decoded bitmap and any
                        // exception still pending.
                        return null;
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fisOpt != null) {
                    try {
                        fisOpt.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }


    /**
     * Memory-only lookup. A live, unrecycled bitmap is returned and its key's timestamp refreshed
     * through cacheBitmap. A cleared or recycled one is removed from both bitmapRefs and
     * accessQueue, so the key can be stored again. Matching relies on ImageInfo2's equals and
     * hashCode.
     */
    @Override
    public synchronized Bitmap getSoftReferenceImage(ImageInfo2 imageInfo) {
        Bitmap bitmap = null;
        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
            if (bitmapRefs != null && accessQueue != null) {
                SoftReference<Bitmap> softRef = bitmapRefs.get(imageInfo);
                if (softRef != null) {
                    bitmap = softRef.get();
                    if (bitmap != null && !bitmap.isRecycled()) { // 引用还存在
                        // 提高优先级
                        cacheBitmap(imageInfo, bitmap);
                    } else {// 如果图片已经被回收了，从列表中删除
                        if (bitmapRefs.containsKey(imageInfo)) {
                            bitmapRefs.remove(imageInfo);
                        }
                        accessQueue.remove(imageInfo);
                        bitmap = null;
                    }
                }

            }
        }
        return bitmap;
    }

    /**
     * Not synchronized itself; cacheBitmap takes the lock.
     */
    @Override
    public void putSoftReferenceImage(ImageInfo2 imageInfo, Bitmap bitmap) {
        cacheBitmap(imageInfo, bitmap);
    }

    /**
     * 缓存bitmap
     *
     * @param key
     */
    private synchronized void cacheBitmap(ImageInfo2 key, Bitmap bitmap) {
        if (bitmapRefs != null && accessQueue != null) {
            // 如果超出最大值，剔除优先级最低的
            if (accessQueue != null && accessQueue.size() > maxSize) {
                int nRelease = accessQueue.size() - maxSize;
                while (nRelease > 0) {
                    evictOldest();
                    nRelease--;
                }
            }
            if (key != null && accessQueue != null && bitmapRefs != null) {
                if (!bitmapRefs.containsKey(key)) { // 如果不存在图片的引用
                    if (bitmap != null) { // 如果有新的位图，存入
                        // A new key is queued with whatever timestamp its ImageInfo2 already
                        // carries; no timestamp is set here.
                        accessQueue.offer(key);
                        bitmapRefs.put(key, new SoftReference<Bitmap>(bitmap));
                    } else {
                        // 否则提高优先级
                        for (ImageInfo2 imgInfo : accessQueue) {
                            if (imgInfo.equals(key)) {
                                // The remove, update and re-offer sequence is needed because the
                                // queue places an element only at insertion.
                                // PriorityBlockingQueue's weakly consistent iterator allows
                                // changing the queue inside this loop.
                                accessQueue.remove(imgInfo);
                                imgInfo.setTimestamp(System.currentTimeMillis());
                                accessQueue.offer(imgInfo);
                            }
                        }
                    }
                } else {
                    // 如果存在图片的引用，提高优先级
                    for (ImageInfo2 imgInfo : accessQueue) {
                        if (imgInfo.equals(key)) {
                            accessQueue.remove(imgInfo);
                            imgInfo.setTimestamp(System.currentTimeMillis());
                            accessQueue.offer(imgInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询sdcard是否可读写
     *
     * @return boolean
     */
    private boolean isExternalStorageReady() {
        String externalStorageState = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means mounted with read/write access, so this returns true only in that
        // state.
        return externalStorageState.equals(Environment.MEDIA_MOUNTED)
                && !externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * 剔除最旧的缓存
     */
    private synchronized void evictOldest() {
        if (bitmapRefs != null && accessQueue != null) {
            // poll takes the smallest timestamp, which is the least recently refreshed key. The
            // bitmap is only dropped from the map, not recycled, so callers still holding it can
            // keep drawing it.
            ImageInfo2 imgInfo = accessQueue.poll();
            if (imgInfo != null && bitmapRefs.containsKey(imgInfo)) {
                SoftReference<Bitmap> softBitmap = bitmapRefs.remove(imgInfo);
                if (softBitmap != null) {
                    Bitmap bitmap = softBitmap.get();
                }
            }
        }
    }

    /**
     * Recycles every bitmap still reachable through a soft reference, then empties both
     * structures. A caller still holding one of these bitmaps must not draw it afterwards, because
     * a recycled Bitmap cannot be used.
     */
    @Override
    public synchronized void recycleAll() {
        if (bitmapRefs != null && accessQueue != null) {
            Set<ImageInfo2> set = bitmapRefs.keySet();
            Iterator<ImageInfo2> iterator = set.iterator();
            while (iterator.hasNext()) {
                ImageInfo2 imgInfo = iterator.next();

                SoftReference<Bitmap> softRef = bitmapRefs.get(imgInfo);
                if (softRef != null) {
                    Bitmap bitmap = softRef.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

            }
            bitmapRefs.clear();
            accessQueue.clear();
        }
    }

    /**
     * 获取图片存放的文件夹路径
     **/
    private String getCacheDirPath() {
        // The folder is the same for every context and storage state; loadFromFileOrServer reads
        // and writes its files here.
        return "data/data/com.jm.android.selrelor/selrelor/jmframe/cache/pics/";
    }

    /**
     * 从服务器或文件中加载图片
     *
     * @param imageInfo
     * @param bGetFromServer 是否需要从网络获取还没有下载的图片
     */
    private Bitmap loadFromFileOrServer(ImageInfo2 imageInfo, boolean bGetFromServer) {
        Bitmap bitmap = null;

        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl()) && URLUtil.isValidUrl(imageInfo.getUrl())) {
            // 创建存放文件的目录
            String path = getCacheDirPath();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String imgUrl = imageInfo.getUrl();
            File imgFile = new File(dir, NetworkUtils2.toCacheFileName(imgUrl));
            String pathImg = imgFile.getAbsolutePath();

            InputStream is = null;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            // An existing file is decoded even when bGetFromServer is true; the network is used
            // only when the file is absent.
            try {
                // 直接从文件加载图片
                if (imgFile.exists()) {
                    bitmap = BitmapUtils2.loadBitmapFromFile(pathImg, imageInfo.getHeight(), imageInfo.isLoaded());
                } else if (bGetFromServer) {
                    // 如果不存在文件，则从网络上获取
                    URL url = new URL(imageInfo.getUrl());

                    try {
                        // 对url最后一段进行编码
                        String strimgurl = imageInfo.getUrl();
                        String end = strimgurl.substring(strimgurl.lastIndexOf('/') + 1);
                        strimgurl = strimgurl.replace(end, java.net.URLEncoder.encode(end, "UTF-8"));
                        url = new URL(strimgurl);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    URLConnection urlConnection = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url));
                    HttpURLConnection httpConn = (HttpURLConnection) urlConnection;
                    urlConnection.setConnectTimeout(15 * 1000); // 设置超时时间
                    // As in downloadBitmap, getResponseCode opens the connection. Any other status
                    // leaves bitmap null and writes no file.
                    if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 如果从网络上获取到了
                        urlConnection.connect();
                        is = urlConnection.getInputStream();
                        try {
                            BitmapUtils2.writeStreamToFile(pathImg, is);
                            bitmap = BitmapUtils2.loadBitmapFromFile(pathImg, imageInfo.getHeight(), imageInfo.isLoaded());
                        } catch (OutOfMemoryError oome) {
                            // 内存溢出后直接取消保存
                        }
                        if (bitmap == null) {
                            // 根据不同情况做不同的处理,上面就算oom了，图片还是可以显示下来的
                            BitmapFactory.Options opts = new BitmapFactory.Options(); //设置解析位图的附加条件
                            opts.inPreferredConfig = Bitmap.Config.RGB_565;
                            // The retry decodes the file without the height and isLoaded arguments
                            // passed to loadBitmapFromFile.
                            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(pathImg, opts);
                        }
                    }
                }

            } catch (Exception e) {
                // On any failure the file is deleted, so a partly written or undecodable image is
                // not picked up by the exists() check on the next call.
                e.printStackTrace();
                if (imgFile.exists()) {
                    // 如果图片有问题，删除文件
                    imgFile.delete();
                }
                bitmap = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmap;
    }


    /**
     * AccessTime的比较器
     */
    private class AccessTimeComparator implements Serializable, Comparator {
        private static final long serialVersionUID = 1360150786631409529L;

        @Override
        public int compare(Object object1, Object object2) {
            return compareAccessTime((ImageInfo2) object1, (ImageInfo2) object2);
        }

        public int compareAccessTime(ImageInfo2 object1,
                                            ImageInfo2 object2) {
            long l1 = object1.getTimestamp();
            long l2 = object2.getTimestamp();
            // Comparing explicitly avoids the int overflow that returning (int) (l1 - l2) could
            // produce for timestamps far apart.
            return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
        }
    }

}
