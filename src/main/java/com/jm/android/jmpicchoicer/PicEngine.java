/*
 * Loads bitmaps from file paths into ImageViews off the main thread, scaled down to a target size
 * and kept in an in-memory LRU cache. display works out the size and builds a key from the path
 * and size. On a cache hit it posts the cached bitmap straight to uiHandler; on a miss it queues a
 * decode task in taskQueue. A looper thread takes one task per message, in FIFO or LIFO order, and
 * hands it to a fixed pool, pausing on poolSemaphore while the pool is busy. Each result is cached
 * and posted to uiHandler, which sets it only if the view's tag still names that path.
 */
package com.jm.android.jmpicchoicer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

@NBSInstrumented
public class PicEngine {

    /**
     * Decides which end of taskQueue the next task is taken from; LIFO serves the newest request
     * first.
     */
    public enum Type {
        FIFO, LIFO
    }

    // 线程数
    private int threadCount = 1;
    // 加载线程池
    private ExecutorService executor;
    // 信号量
    private volatile Semaphore poolSemaphore;
    // 信号量
    private volatile Semaphore loaderReady = new Semaphore(0);
    // 任务队列
    private LinkedList<Runnable> taskQueue;
    // 加载类型
    private Type taskType = Type.LIFO;
    /**
     * Created inside loaderThread after Looper.prepare. It is null until then, and addTask waits
     * that out on loaderReady.
     */
    private LeakSafeHandler loaderHandler;
    /**
     * Created on the first display call and reused. It delivers every result, cached or decoded,
     * through the same tag check.
     */
    private LeakSafeHandler uiHandler;
    private Thread loaderThread;

    /**
     * Single shared engine. getInstance builds it on the first call with double-checked locking,
     * and ignores the arguments of later calls.
     */
    private static PicEngine instance;

    // 缓存
    private LruCache<String, Bitmap> memoryCache;

    private PicEngine(int threadCount, Type taskType) {
        init(threadCount, taskType);
    }

    public static PicEngine getInstance(int threadCount, Type taskType) {
        if (instance == null) {
            synchronized (PicEngine.class) {
                if (instance == null) {
                    instance = new PicEngine(threadCount, taskType);
                }
            }
        }

        return instance;
    }

    public void display(final String path, final ImageView view, int targetWidth, int targetHeight) {
        display(path, view, targetWidth, targetHeight, null);
    }

    /**
     * onLoadStart fires at once, but onLoadComplete fires only if the view still shows this path
     * when the result arrives. An empty path or a null view returns before anything, including
     * onLoadStart.
     */
    public void display(final String path, final ImageView view, int targetWidth, int targetHeight, final LoadCallback watcher) {
        if (TextUtils.isEmpty(path) || view == null)
            return;
        if (watcher != null) {
            watcher.onLoadStart(path, view);
        }

        // The tag marks the latest path asked for this view. The check below drops a result for an
        // older path, so a reused view never shows a stale image.
        view.setTag(path);

        if (uiHandler == null) {
            uiHandler = new LeakSafeHandler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    LoadHolder holder = (LoadHolder) msg.obj;
                    ImageView view = holder.view;
                    Bitmap bm = holder.bitmap;
                    String path = holder.path;
                    if (view.getTag().toString().equals(path)) {
                        view.setImageBitmap(bm);
                        if (holder.watcher != null) {
                            holder.watcher.onLoadComplete(path, view, bm);
                        }
                    }
                    return false;
                }
            });
        }

        // A target of zero or less means the view is measured instead.
        int width = 0;
        if (targetWidth <= 0) {
            width = getTargetWidth(view);
        } else {
            width = targetWidth;
        }

        int height = 0;
        if (targetHeight <= 0) {
            height = getTargetHeight(view);
        } else {
            height = targetHeight;
        }

        // The size is part of the key, e.g. "/a.jpg_1080*810", so one file shown at two sizes is
        // cached twice.
        final String key = buildCacheKey(path, width, height);

        Bitmap bm = getCachedBitmap(key);
        if (bm != null) {
            LoadHolder holder = new LoadHolder();
            holder.bitmap = bm;
            holder.view = view;
            holder.path = path;
            holder.watcher = watcher;

            Message message = Message.obtain();
            message.obj = holder;
            uiHandler.sendMessage(message);
        } else {
            final int finalWidth = width;
            final int finalHeight = height;
            // A null decode result is not cached but is still posted. The semaphore permit is
            // released in finally, so a failing decode still frees its slot.
            addTask(new Runnable() {

                @Override
                public void run() {
                    try {
                        Bitmap bitmap = decodeSampledBitmap(path, finalWidth, finalHeight);
                        cacheBitmap(key, bitmap);
                        LoadHolder holder = new LoadHolder();
                        holder.bitmap = bitmap;
                        holder.view = view;
                        holder.path = path;
                        holder.watcher = watcher;

                        Message message = Message.obtain();
                        message.obj = holder;

                        uiHandler.sendMessage(message);
                    } finally {
                        poolSemaphore.release();
                    }
                }
            });
        }
    }

    private void init(int threadCount, Type taskType) {

        // The loader thread owns a looper so addTask can hand work to it by message; loaderReady
        // is released only once loaderHandler exists.
        loaderThread = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                loaderHandler = new LeakSafeHandler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        // Dispatches one task, then takes a permit, blocking this thread once
                        // threadCount permits are held. While it waits, new tasks stay in
                        // taskQueue, so the next dispatch picks by taskType among all of them;
                        // with LIFO the newest request goes first. An interrupt is ignored.
                        executor.execute(takeTask());
                        try {
                            poolSemaphore.acquire();
                        } catch (InterruptedException e) {
                        }
                        return false;
                    }
                });
                loaderReady.release();
                Looper.loop();
            }
        };

        loaderThread.start();

        // 缓存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The cache holds up to an eighth of the heap limit in bytes, e.g. 32 MB of bitmaps for a
        // 256 MB limit. sizeOf measures each bitmap in bytes to match.
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return calculateSize(key, value);
            }

            protected int calculateSize(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        executor = Executors.newFixedThreadPool(threadCount);
        // The permits equal the pool size; each finished task returns one.
        poolSemaphore = new Semaphore(threadCount);
        taskQueue = new LinkedList<Runnable>();
        this.taskType = taskType == null ? Type.LIFO : taskType;
    }

    private String buildCacheKey(String path, int width, int height) {
        return path + "_" + width + "*" + height;
    }

    /**
     * Synchronized with takeTask, so queue changes never overlap. On the first call it may wait on
     * loaderReady until loaderThread has built its handler. Each queued task is then paired with
     * one message, and each message dispatches one task.
     */
    private synchronized void addTask(Runnable runnable) {

        try {
            if (loaderHandler == null)
                loaderReady.acquire();
        } catch (InterruptedException e) {
            LogManager.getInstance().logError("PicEngine", e.getMessage());
        }

        taskQueue.add(runnable);
        if (loaderHandler != null) {
            loaderHandler.sendEmptyMessage(0x0110);
        }
    }

    private synchronized Runnable takeTask() {
        if (taskType == Type.FIFO) {
            return taskQueue.removeFirst();
        } else if (taskType == Type.LIFO) {
            return taskQueue.removeLast();
        } else {
            return null;
        }
    }

    /**
     * Falls back step by step until it gets a positive value: the measured width (skipped for
     * WRAP_CONTENT), the layout width, the view's mMaxWidth, then the screen width. MATCH_PARENT
     * and WRAP_CONTENT are negative, so they fall through too.
     */
    private int getTargetWidth(ImageView imageview) {
        final DisplayMetrics displayMetrics = imageview.getContext().getResources().getDisplayMetrics();

        final ViewGroup.LayoutParams params = imageview.getLayoutParams();
        // 图片宽度
        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageview.getWidth();
        if (width <= 0)
            width = params.width;
        if (width <= 0)
            width = readViewLimit(imageview, "mMaxWidth");
        if (width <= 0)
            width = displayMetrics.widthPixels;

        return width;
    }

    /**
     * Same fallback chain as getTargetWidth, for height.
     */
    private int getTargetHeight(ImageView imageview) {
        final DisplayMetrics displayMetrics = imageview.getContext().getResources().getDisplayMetrics();

        final ViewGroup.LayoutParams params = imageview.getLayoutParams();
        // 图片高度
        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageview.getHeight();
        if (height <= 0)
            height = params.height;
        if (height <= 0)
            height = readViewLimit(imageview, "mMaxHeight");
        if (height <= 0)
            height = displayMetrics.heightPixels;

        return height;
    }

    private Bitmap getCachedBitmap(String key) {
        return memoryCache.get(key);
    }

    /**
     * Keeps the first bitmap stored under a key and never stores null.
     */
    private void cacheBitmap(String key, Bitmap value) {
        if (getCachedBitmap(key) == null && value != null) {
            memoryCache.put(key, value);
        }
    }

    /**
     * Scales down only when both sides exceed the target, using the larger rounded ratio. For
     * example, 4000x3000 for 1080x810 gives round(3.70)=4 on both sides, so 4; 4000x800 for
     * 1080x1080 stays at 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth && height > reqHeight) {
            inSampleSize = Math.max(Math.round((float) width / reqWidth), Math.round((float) height / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * The first pass reads only the bounds into options; the second decodes pixels at the chosen
     * sample size.
     */
    private Bitmap decodeSampledBitmap(String pathName, int targetWidth, int targetHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * Reads an int field declared by ImageView, such as mMaxWidth, by reflection. Unset values
     * (zero or less, or Integer.MAX_VALUE) and any failure give 0, so callers move on to their
     * next fallback.
     */
    private static int readViewLimit(Object object, String fieldName) {
        // ImageView。use reflection
        try {
            Field maxFiled = ImageView.class.getDeclaredField(fieldName);
            maxFiled.setAccessible(true);
            int value = (Integer) maxFiled.get(object);
            if (value <= 0 || value >= Integer.MAX_VALUE) {
                value = 0;
            }
            return value;
        } catch (NoSuchFieldException e) {
            LogManager.getInstance().logError("PicEngine", e.getMessage());
        } catch (IllegalAccessException e) {
            LogManager.getInstance().logError("PicEngine", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogManager.getInstance().logError("PicEngine", e.getMessage());
        } catch (Exception e) {
            LogManager.getInstance().logError("PicEngine", e.getMessage());
        }
        return 0;
    }

    /**
     * Carries one result from a worker thread or a cache hit to uiHandler inside a Message.
     */
    private class LoadHolder {
        Bitmap bitmap;
        ImageView view;
        String path;
        LoadCallback watcher;
    }

    public interface LoadCallback {

        public void onLoadStart(String path, ImageView view);

        public void onLoadComplete(String path, ImageView view, Bitmap bitmap);
    }
}
