/*
 * Caches decoded images keyed by BitmapCacheEntry at three levels: soft references in memory, PNG
 * files on external storage named by an MD5 of the key's last two path segments, and HTTP
 * download. The memory map and the usage queue are kept in step by put, evictOldest and
 * getFromMemory, all synchronized on the instance. The queue is ordered by entry timestamp through
 * TimeComparator, so its head is the least recently touched entry. downloadBitmap fills both
 * memory and disk, loadCachedBitmap refills memory from disk, and getFromMemory refreshes an
 * entry's place on each hit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.jm.android.selrelor.tools.DefaultTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BitmapMemoryCache中包含一个Bitmap图片对象的键值集合，并提供了获取Bitmap图片对象的方法
 */
public class BitmapMemoryCache
{
    /**
     * 当前图片的URL
     */
    String currentUrl;

    /**
     * 上一次操作的图片的URL
     */
    String lastUrl;

    /**
     * 将图片保存在sdcard中，保存图片的路径
     */
    public String cacheDir = "";
    /**
     * 以软引用保存Bitmap的内存缓存
     */
    private Map memoryCache = null;

    /**
     * 管理图片加载顺序的Queue
     */
    private Queue usageQueue = null;

    /**
     * Threshold for the queue size. put trims the queue back to this count before each insertion,
     * so up to maxSize + 1 entries can be held.
     */
    private int maxSize = 0;

    /**
     * Constructor
     *
     * @param maxEntries 缓存的最大条目数
     */
    public BitmapMemoryCache(int maxEntries)
    {
        // maxEntries must be at least 1, because PriorityQueue rejects a smaller initial capacity.
        // Here it only sets the initial capacity of both collections; the limit itself is applied
        // in put.
        maxSize = maxEntries;
        memoryCache = new ConcurrentHashMap(maxEntries);
        usageQueue = new PriorityQueue(maxEntries, new TimeComparator(this));
        cacheDir = Environment.getExternalStorageDirectory().getPath()
                + "/selrelor/jmframe/cache/pics/";
    }

    /**
     * Measures a bitmap as the byte length of its lossless PNG encoding, not its in-memory pixel
     * size. Returns 0 for null or when writing fails. saveBitmap uses this as the disk space it
     * needs.
     */
    private int sizeOf(Bitmap bitmap)
    {
        ByteArrayOutputStream out = null;
        int size = 0;
        if (bitmap != null) {
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                int outSize = out.size();
                out.flush();
                out.close();
                size = outSize;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Method clear.
     */
    public synchronized void clear()
    {
        Bitmap value;
        BitmapCacheEntry key;
        SoftReference softRef;

        // Recycles every bitmap still reachable through its soft reference before the references
        // are dropped, so the pixel memory is freed now rather than when collected.
        Set keys = memoryCache.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            key = (BitmapCacheEntry) it.next();
            softRef = (SoftReference) memoryCache.get(key);
            if (softRef != null) {
                value = (Bitmap) softRef.get();
                if (value != null) {
                    if (!value.isRecycled()) {
                        value.recycle();
                    }
                }
            }
        }
        memoryCache.clear();

        usageQueue.clear();
        // Both collections are null from here on, so the instance no longer caches in memory; put
        // checks for this and does nothing.
        memoryCache = null;
        usageQueue = null;

        // Asks the VM for a collection and pauses the caller 50 ms while still holding the
        // instance lock.
        System.gc();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 从map\mutliset\queue中删除多余对象
     */
    private synchronized void put(BitmapCacheEntry entry, Bitmap bitmap)
    {
        // Trimming happens before adding. With maxSize 20 and 23 queued entries, the three oldest
        // are evicted, and then the new entry brings the count to 21.
        if (usageQueue != null && usageQueue.size() > maxSize) {
            int rmCount = usageQueue.size() - maxSize;
            for (int i=rmCount; i>0; i--) {
                evictOldest();
            }
        }
        BitmapCacheEntry bce;

        if (entry != null && usageQueue != null && memoryCache != null) {
            // A new key is added only with a bitmap. A null bitmap never inserts; it only
            // refreshes the timestamp of an equal entry already queued, as happens when
            // downloadBitmap gets a failed request.
            if (!memoryCache.containsKey(entry)) {
                if (bitmap != null) {
                    usageQueue.offer(entry);
                    memoryCache.put(entry, new SoftReference(bitmap));
                } else {
                    Iterator itr1 = usageQueue.iterator();
                    while (itr1.hasNext()) {
                        bce = (BitmapCacheEntry) itr1.next();
                        if (bce.equals(entry)) {
                            // The old element is removed before the timestamp changes, because a
                            // PriorityQueue does not reorder an element whose key changes while it
                            // is queued, and entry may be that same object. Leaving the loop right
                            // after the removal avoids using the iterator after the queue was
                            // modified.
                            usageQueue.remove(bce);
                            entry.setTimestamp(System.currentTimeMillis());
                            usageQueue.offer(entry);
                            break;
                        }
                    }
                }
            } else {
                // For a key that is already cached, its bitmap is kept and only its place in the
                // queue moves to the newest end, by giving it the current time.
                Iterator itr1 = usageQueue.iterator();
                while (itr1.hasNext()) {
                    bce = (BitmapCacheEntry) itr1.next();
                    if (bce.equals(entry)) {
                        usageQueue.remove(bce);
                        entry.setTimestamp(System.currentTimeMillis());
                        usageQueue.offer(entry);
                        break;
                    }
                }
            }
        }

    }

    /**
     * 获取内存卡剩余空间, 单位: Byte
     */
    private long getAvailableSize(){
        // Free bytes on external storage as available blocks times block size; for example, 1000
        // blocks of 4096 bytes give 4,096,000. Both values are held as long, so the product does
        // not overflow int.
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private synchronized void evictOldest()
    {
        BitmapCacheEntry key;
        SoftReference strongRef;

        // Polls the entry with the smallest timestamp and drops its soft reference from the map;
        // the bitmap is not recycled here. An empty queue yields null and nothing happens.
        key = (BitmapCacheEntry) usageQueue.poll();
        if (key != null) {
            if (memoryCache.containsKey(key)) {
                strongRef = (SoftReference) memoryCache.remove(key);
                if (strongRef != null) {
                    Bitmap value = (Bitmap) strongRef.get();
                    if (value != null) {

                    }
                }
            }
        }

    }

    /**
     * 将存于SD卡的位图文件读入并转化成位图，返回该位图对象
     *
     * @param entry bce对象
     * @return Bitmap
     */
    public Bitmap loadCachedBitmap(BitmapCacheEntry entry)
    {
        Bitmap bitmap = null;
        FileInputStream fis = null;

        try {
            // The comparison below is by reference. A key that is the same String object as on the
            // previous call skips the read and returns null, while an equal but distinct string is
            // read again.
            currentUrl = entry.getKey();
            if (currentUrl != lastUrl){
                lastUrl = currentUrl;

                String urlArray[] = lastUrl.split("/");  // 以/作为分隔符, 将URL分解成一个字符数组；
                String urlStr = urlArray[urlArray.length - 2] + urlArray[urlArray.length - 1];

                if (!isStorageAvailable())
                    return null;
                File file = new File(cacheDir + DefaultTools.md5(urlStr));
                if (!file.exists())
                    return null;

                fis = new FileInputStream(file);
                byte[] photoData = readStream(fis);
                try {
                    // decodeByteArray returns null for data it cannot decode, including an empty
                    // file, and running out of memory is treated the same way.
                    bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
                } catch (OutOfMemoryError err) {
                    // 内存不足时不返回图片
                    bitmap = null;
                }
                // Only a decoded bitmap enters the memory cache; the early returns above still
                // pass through finally.
                if (bitmap != null)
                    put(entry, bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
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

        return bitmap;
    }
    /**
     *
     * 本地获取相应网络图片的Bitmap对象
     * */
    public Bitmap fetchBitmap(BitmapCacheEntry bitmapCacheEntry,boolean loadPic )
    {
        // Works in a fixed relative directory under the app's data path rather than cacheDir,
        // creating it if absent. The file name is built from the key as in loadCachedBitmap.
        // Nothing read or downloaded here enters the memory cache.
        File file = new File("data/data/com.jm.android.selrelor/selrelor/jmframe/cache/pics/");
        if (!file.exists()) {
            file.mkdirs();
        }
        Bitmap bitmap = null;
        boolean isFileExist = false;

        String urlArray[] = bitmapCacheEntry.getKey().split("/");  // 以/作为分隔符, 将URL分解成一个字符数组；
        String urlStr = urlArray[urlArray.length - 2] + urlArray[urlArray.length - 1];

        File file1 = new File(file,DefaultTools.md5(urlStr) );

        try {

            if (file1.exists()){
                isFileExist=true;
            }else{
                isFileExist=false;
            }
            // A file on disk is used first. The network is tried only when there is no file and
            // loadPic is true; otherwise null is returned.
            if(isFileExist){
                FileInputStream fis = new FileInputStream(file1);
                byte[] photoData;
                try {
                    photoData = readStream(fis);
                } finally {
                    fis.close();
                }

                bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);

            } else{

                //如果存在该URL对应的文件内容，则直接读取文件流，否则下载该文件
                if (loadPic) {
                    URL photoUrl = new URL(bitmapCacheEntry.getKey());
                    URLConnection conPhoto = photoUrl.openConnection();
                    conPhoto.setConnectTimeout(15 * 1000);
                    try {
                    // getResponseCode opens the connection itself, so the later connect call does
                    // nothing. A non-HTTP URL fails the cast and ends in the catch below. Only a
                    // 200 response is read.
                    if (((HttpURLConnection) conPhoto).getResponseCode() == HttpURLConnection.HTTP_OK) {
                        conPhoto.connect();
                        //获取输入流
                        InputStream inputStream = conPhoto.getInputStream();
                        byte[] photoData;
                        try {
                            photoData = readStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);

                        if(bitmap != null){

                            // The downloaded image is stored re-encoded as PNG at quality 100, not
                            // as the bytes that were received.
                            if(file1.exists()){
                                file1.delete();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file1);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); //输出到文件
                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }

                        }

                }
                    } finally {
                        ((HttpURLConnection) conPhoto).disconnect();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception deletes the file for this key, whether it was being read or written,
            // and the method returns null.
            if(file1.exists()){
                file1.delete();
            }
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 将网络下载的位图保存在SD卡上, 返回提示信息
     *
     * @param bce bitmapCacheEntry
     * @param bm Bitmap
     * @return 提示信息
     */
    public String saveBitmap(BitmapCacheEntry bce, Bitmap bm) {

        String statu = "Save successfully";

        FileOutputStream fileOutputStream = null;

        // The space check runs only when external storage is mounted and writable. The needed size
        // is the PNG length from sizeOf, so a null or unencodable bitmap needs 0 bytes.
        if (isStorageAvailable()) {
            long availableSize = getAvailableSize();
            long needSize = 0;
            int size = sizeOf(bm);
            if (size > 0) {
                needSize = (long)size;
            }
            if (availableSize < needSize) { // 剩余空间检测
                return "Not enough memory";
            }
        } else {
            return "Memory card not found";
        }
        try {
            File dir = new File(cacheDir);
            if(!dir.exists())
                if (!dir.mkdirs()) { // 如果bitmap文件夹不存在，则创建该文件夹

                }
            String urlArray[] = bce.getKey().split("/"); // 以 / 作为分隔符将URL转化成字符数组
            String urlStr = urlArray[urlArray.length - 2] + urlArray[urlArray.length - 1];

            File file = new File(dir, DefaultTools.md5(urlStr)); // 所要创建并写入的文件名
            // An older file for the same key is replaced rather than appended to.
            if(file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) { // 创建文件
                fileOutputStream = new FileOutputStream(file);

                bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); //输出到文件
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            statu = "Save failed";
        } catch (IOException e) {
            e.printStackTrace();
            statu = "Save failed";
        } finally {
            // Closing happens in finally, so the stream is released on every path. A failure to
            // close turns the result into "Save failed", whatever happened before.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Save failed";
                }
            }
        }
        return statu;
    }

    /**
     * 检测内存卡状态
     *
     * @return 内存卡已加载且可写时返回true
     */
    public boolean isStorageAvailable() {
        // Gives true only when the state is MEDIA_MOUNTED; every other state, a read-only mount
        // included, gives false.
        boolean status;
        String str = Environment.getExternalStorageState();
        if (str.equals(Environment.MEDIA_MOUNTED)) {// 如果内存卡没有被加载, 则返回false
            // Determine if the media is read-only
            if (str.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                status = false;
            } else {
                status = true;
            }
        } else {
            status = false;
        }
        return status;
    }


    /**
     * 将输入流读取为字节数组
     *
     * @param inputStream 输入流
     * @return byte[]
     * @throws IOException
     */

    public byte[] readStream(InputStream inputStream) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1 and leaves the stream open
        // for the caller to close. An empty stream gives a zero-length array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        while ((len = inputStream.read(buffer, 0, 1024)) != -1)
            outStream.write(buffer, 0, len);

        outStream.flush();
        return outStream.toByteArray();
    }

    /**
     * Method downloadBitmap.  从url中获取Bitmap对象
     *
     * @param entry BitmapCacheEntry
     * @return Bitmap
     */

    public Bitmap downloadBitmap(BitmapCacheEntry entry)
    {

        Bitmap bitmap = null;

        URL url;
        String urlPath;

        InputStream inputStream = null;
        try {
            urlPath = entry.getKey();
            url = new URL(urlPath);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(15 * 1000);

            // A non-200 answer adds nothing, because put with a null bitmap only refreshes an
            // entry that is already queued.
            int responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
            if( responseCode  != HttpURLConnection.HTTP_OK){

                put(entry, null);
                return null;
            }

            urlConnection.connect();
            inputStream = urlConnection.getInputStream();

            byte[] photoData = readStream(inputStream);
            if (photoData != null) {
                try {
                    bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
                } catch (OutOfMemoryError err) {
                    bitmap = null;
                }
            }
            // On success the bitmap goes to memory and then to disk. The status text from
            // saveBitmap is not checked, so the bitmap is returned even when saving fails.
            if (photoData != null && bitmap != null) {

                put(entry, bitmap);
                saveBitmap(entry, bitmap);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            // An IOException, timeouts included, is handled like a non-200 answer. Other
            // exceptions return null without touching the queue.
            put(entry, null);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            // A close failure returns null even though the bitmap was already cached.
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        }
        return bitmap;
    }
    /**
     * HashMap参数 获得bm
     *
     * @param entry
     * @return Bitmap
     */
    public synchronized Bitmap getFromMemory(BitmapCacheEntry entry)
    {
        // A hit with a live bitmap goes through put, which moves the entry to the newest end of
        // the queue so it is evicted last.
        SoftReference softRef = (SoftReference) memoryCache.get(entry);
        if (softRef != null) {
            Bitmap bm = (Bitmap) softRef.get();// 获取Bitmap图片对象
            if (bm != null) {
                put(entry, bm);
                return bm;
            }
            // 软引用已经被释放，但memoryCache中没有删除entry时，
            // 将此entry移出memoryCache和usageQueue;如果不移除，getFromMemory将始终返回NULL,造成一定的内存浪费
            if (memoryCache.containsKey(entry)) {
                memoryCache.remove(entry);
            }
            // The queue removal runs even when the map entry was already gone, which keeps the two
            // collections in step.
            usageQueue.remove(entry);
        }
        return null;
    }

}
