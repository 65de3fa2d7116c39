/*
 * Decodes local image files down to a view's size, keeps them in an LRU memory cache and shows
 * them in ImageViews through one shared instance. A display call resolves the target size, tries
 * the cache and, on a miss, queues a PicImageLoadTask. A looper thread takes one task per signal
 * in FIFO or LIFO order and gives it to a fixed pool, with taskSlots limiting how far it runs
 * ahead. Hits and misses both reach the view through uiHandler's url check.
 */
package com.jm.android.jmpicchoicer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载器：按目标尺寸解码本地图片并做内存缓存
 */
@NBSInstrumented
public class PicImageLoader {
    volatile Semaphore taskSlots;//控制线程数对象
    ExecutorService executor;//执行任务的线程池
    DelayedTaskRunner loaderHandler;//子线程中为子线程创建的一个Handler，用于通知子线程的消息队列，安排处理事件
    volatile Semaphore looperReady = new Semaphore(0);//Handler创建后释放此对象，确保handler提交任务与主线程同步
    DelayedTaskRunner uiHandler;//UI线程中的Handler，用于通知主线程自己处理事件
    private LinkedList<Runnable> taskQueue;//用于保存任务的任务队列
    private static PicImageLoader instance;
    private int threadCount = 1;
    private ImageLoadOrder order = ImageLoadOrder.LIFO;
    private Thread loaderThread;
    /**
     * Keyed by url plus target size, so one file shown at two sizes takes two entries.
     */
    private LruCache<String, Bitmap> memoryCache;

    //供加载任务写入内存缓存
    static void cacheBitmapFor(PicImageLoader loader, String key, Bitmap bitmap) {
        loader.cacheBitmap(key, bitmap);
    }

    /**
     * The looper thread is started first; it sets loaderHandler and releases looperReady by
     * itself, so an early enqueue may wait for it.
     */
    private void init(int threadCount, ImageLoadOrder order) {
        loaderThread = new PicImageLooperThread(this);
        loaderThread.start();
        int memClass = (int) (Runtime.getRuntime().maxMemory());
        // One eighth of the max heap in bytes, e.g. a 256 MB heap gives a 32 MB cache, because
        // PicBitmapCache weighs entries in bytes.
        int cacheSize = memClass / 8;
        memoryCache = new PicBitmapCache(this, cacheSize);
        executor = Executors.newFixedThreadPool(threadCount);
        // One permit per pool thread: the looper takes one after each dispatch and every task
        // returns its permit in finally.
        taskSlots = new Semaphore(threadCount);
        taskQueue = new LinkedList<>();
        this.order = order == null ? ImageLoadOrder.LIFO : order;
    }

    private PicImageLoader(int threadCount, ImageLoadOrder order) {
        init(threadCount, order);
    }

    /**
     * Double-checked creation; threadCount and order take effect only on the first call, and later
     * arguments are ignored.
     */
    public static PicImageLoader getInstance(int threadCount, ImageLoadOrder order) {
        if (instance == null) {
            synchronized (PicImageLoader.class) {
                if (instance == null) {
                    instance = new PicImageLoader(threadCount, order);
                }
            }
        }
        return instance;
    }


    public interface ImageLoadListener {
        void onLoadStarted(String url, ImageView view);

        void onLoadSucceeded(String url, ImageView input, Bitmap output);
    }

    class ImageLoadResult {
        ImageView view;
        Bitmap bitmap;
        String url;
        ImageLoadListener callback;
    }

    public enum ImageLoadOrder {
        FIFO, LIFO
    }

    public void display(String url, ImageView view, int targetWidth,
                        int targetHeight) {
        displayWithCallback(url, view, targetWidth, targetHeight, null);
    }


    /**
     * An empty url or null view returns without calling the callback. The view is tagged with the
     * url before any work, so a late result for a reused view can be told apart.
     */
    public void displayWithCallback(String url, ImageView view, int targetWidth, int targetHeight, ImageLoadListener callback) {
        if (TextUtils.isEmpty(url) || view == null)
            return;
        if (callback != null)
            callback.onLoadStarted(url, view);
        view.setTag(url);
        if (uiHandler == null) uiHandler = new DelayedTaskRunner(new PicImageLoadHandler(this));
        //获取目标尺寸
        if (targetWidth <= 0)
            targetWidth = getTargetWidth(view);
        if (targetHeight <= 0)
            targetHeight = getTargetHeight(view);
        //从内存缓存中尝试获取图片
        String key = buildKey(url, targetWidth, targetHeight);
        Bitmap bitmap = getCachedBitmap(key);
        // A hit is still posted through uiHandler instead of being set directly, so it passes the
        // same tag check as a decoded result.
        if (bitmap != null) {
            ImageLoadResult result = new ImageLoadResult();
            result.bitmap = bitmap;
            result.view = view;
            result.url = url;
            result.callback = callback;
            Message message = Message.obtain();
            message.obj = result;
            uiHandler.sendMessage(message);
        } else {
            //添加任务到队列
            enqueue(new PicImageLoadTask(this, url, targetWidth, targetHeight, key, view, callback));
        }
    }


    private String buildKey(String url, int width, int height) {
        return url + "_" + width + "*" + height;
    }

    /**
     * Shares a lock with dequeue. Until loaderHandler exists it blocks on looperReady; if
     * interrupted, the task is queued but no signal goes out while loaderHandler is null. Each
     * signal dequeues one task, so signals never outnumber queued tasks.
     */
    private synchronized void enqueue(Runnable runnable) {
        try {
            if (loaderHandler == null) looperReady.acquire();
        } catch (InterruptedException e) {
            SelrelorLogManager.getInstance().error("PicEngine", e.getMessage());
        }
        taskQueue.add(runnable);
        if (loaderHandler != null) loaderHandler.sendEmptyMessage(272);
    }

    /**
     * FIFO takes the oldest request and LIFO the newest; removeFirst and removeLast throw on an
     * empty list.
     */
    final synchronized Runnable dequeue() {
        Runnable runnable = null;
        if (order == ImageLoadOrder.FIFO) {
            runnable = taskQueue.removeFirst();
        } else if (order == ImageLoadOrder.LIFO) {
            runnable = taskQueue.removeLast();
        }
        return runnable;
    }

    /**
     * Fallback order: measured width unless the layout asks for WRAP_CONTENT, then a positive
     * layout width, then ImageView's max width, then screen width. e.g. a view not yet laid out
     * with layout width 200 gives 200; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall through.
     */
    private int getTargetWidth(ImageView view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : view.getWidth();
        if (width <= 0) width = lp.width;
        if (width <= 0) width = reflectIntField(view, "mMaxWidth");
        if (width <= 0) width = dm.widthPixels;
        return width;
    }

    private int getTargetHeight(ImageView view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : view.getHeight();
        if (height <= 0) height = lp.height;
        if (height <= 0) height = reflectIntField(view, "mMaxHeight");
        if (height <= 0) height = dm.heightPixels;
        return height;
    }

    private Bitmap getCachedBitmap(String key) {
        return memoryCache.get(key);
    }

    /**
     * An existing entry for the key is kept and null is never stored, so a failed decode leaves
     * the cache unchanged.
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null) {
            if (bitmap != null) memoryCache.put(key, bitmap);
        }
    }

    /**
     * Samples only when both sides exceed the target, using the larger rounded ratio: 4000x3000
     * into 1000x1000 gives max(4, 3) = 4, while 800x3000 stays at 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight && width > reqWidth) {
            inSampleSize = Math.max(Math.round((float) width / (float) reqWidth), Math.round((float) height / (float) reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Two passes: the first, with inJustDecodeBounds set, fills only outWidth and outHeight; the
     * second decodes the pixels at the computed sample size.
     */
    final Bitmap decodeSampledBitmap(String filePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
    }

    /**
     * Reads a private int field declared on ImageView; a value that is not positive,
     * Integer.MAX_VALUE, or any logged reflection error gives 0, so the caller moves on to the
     * screen size.
     */
    private static int reflectIntField(Object object, String property) {
        try {
            Field field = ImageView.class.getDeclaredField(property);
            field.setAccessible(true);
            int value = (Integer) field.get(object);
            if (value > 0 && value < Integer.MAX_VALUE) return value;
        } catch (Exception e) {
            SelrelorLogManager.getInstance().error("PicEngine", e.getMessage());
        }
        return 0;
    }
}
