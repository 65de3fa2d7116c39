/*
 * Singleton that loads local image files into ImageViews at a requested size. load tags the view
 * with the URL and either posts a cached bitmap to uiHandler or queues a LoadTask. The looper
 * thread takes one task per message and hands it to the fixed pool, with poolSemaphore capping how
 * many run at once. LoadTask decodes with subsampling, caches under a size-specific key and posts
 * a LoadResult. ResultHandler applies it only if the view's tag still matches. threadReady makes
 * the first enqueue wait until the looper thread has built threadHandler.
 */
package com.jm.android.selrelor.social.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

@NBSInstrumented
public class ImageLoader {
    private static ImageLoader instance = null;
    /**
     * Starts with one permit per pool thread. LooperCallback takes a permit after each hand-off
     * and LoadTask gives it back when done, so dispatch blocks while every thread is busy. Later
     * tasks wait in the queue, where taskOrder picks which runs next.
     */
    volatile Semaphore poolSemaphore;
    private int threadCount = 1;
    private Thread looperThread;
    private TaskOrder taskOrder = TaskOrder.LIFO;
    private LruCache<String, Bitmap> cache;
    private LinkedList<Runnable> taskQueue;
    DelayedTaskRunner threadHandler;
    DelayedTaskRunner uiHandler;
    /**
     * Starts with zero permits; LooperThread releases one only after threadHandler is assigned.
     */
    volatile Semaphore threadReady = new Semaphore(0);
    ExecutorService threadPool;

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public enum TaskOrder {
        FIFO,
        LIFO
    }

    /**
     * Carries a decoded bitmap together with its target view, URL and optional callback to
     * ResultHandler through Message.obj.
     */
    class LoadResult {
        Bitmap bitmap;
        String url;
        ImageView view;
        BitmapCallback callback;

        LoadResult() {
        }
    }

    /**
     * Double-checked creation: only the arguments of the first call take effect, and later
     * arguments are ignored.
     */
    public static ImageLoader getInstance(int i, TaskOrder taskOrder) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(i, taskOrder);
                }
            }
        }
        return instance;
    }

    private ImageLoader(int multiTaskCpu, TaskOrder taskOrder) {
        init(multiTaskCpu, taskOrder);
    }

    private void init(int threads, TaskOrder taskOrder) {
        this.looperThread = new LooperThread(this);
        this.looperThread.start();
        // One eighth of the maximum heap, in bytes: a 256 MB heap gives a 32 MB bitmap budget.
        int cacheSize = ((int) Runtime.getRuntime().maxMemory()) / 8;
        this.cache = new BitmapLruCache(this, cacheSize);
        this.threadPool = Executors.newFixedThreadPool(threads);
        this.poolSemaphore = new Semaphore(threads);
        this.taskQueue = new LinkedList<>();
        // A null order falls back to LIFO, the newest-request-first order.
        if (taskOrder == null) {
            taskOrder = TaskOrder.LIFO;
        }
        this.taskOrder = taskOrder;
    }

    public void load(String url, ImageView imageView, int reqWidth, int reqHeight) {
        load(url, imageView, reqWidth, reqHeight, null);
    }

    public void load(String url, ImageView imageView, int reqWidth, int reqHeight, BitmapCallback callback) {
        // An empty or null URL does nothing at all: the view is not tagged and the callback is not
        // called.
        if (!TextUtils.isEmpty(url)) {
            // Tagging before any asynchronous work lets ResultHandler drop a result once the view
            // has been tagged with a newer URL.
            imageView.setTag(url);
            if (this.uiHandler == null) {
                this.uiHandler = new DelayedTaskRunner(new ResultHandler(this));
            }
            // A non-positive requested size is taken from the view instead.
            if (reqWidth <= 0) {
                reqWidth = getTargetWidth(imageView);
            }
            if (reqHeight <= 0) {
                reqHeight = getTargetHeight(imageView);
            }
            // The size is part of the key, so one file requested at 100x100 and at 200x200 is
            // cached twice, for example as "a.jpg_100*100" and "a.jpg_200*200".
            String key = buildKey(url, reqWidth, reqHeight);
            Bitmap bitmap = getFromMemory(key);
            // A cache hit still goes through uiHandler, so hits and misses share the same delivery
            // path and the same tag check.
            if (bitmap != null) {
                LoadResult loadResult = new LoadResult();
                loadResult.bitmap = bitmap;
                loadResult.view = imageView;
                loadResult.url = url;
                loadResult.callback = callback;
                Message obtain = Message.obtain();
                obtain.obj = loadResult;
                this.uiHandler.sendMessage(obtain);
                return;
            }
            enqueue(new LoadTask(this, url, reqWidth, reqHeight, key, imageView, callback));
        }
    }

    private String buildKey(String url, int width, int height) {
        return url + "_" + width + "*" + height;
    }

    /**
     * Shares the object lock with dequeue, so the queue is never changed from two threads at once.
     * Only a caller that finds threadHandler null waits, and its permit is consumed; later calls
     * skip the wait.
     */
    private synchronized void enqueue(Runnable r) {
        try {
            // wait until the looper thread has created its handler
            if (this.threadHandler == null) {
                this.threadReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        // Each enqueue sends one message and each message dequeues one task, which keeps queued
        // tasks and pending messages matched one to one.
        this.taskQueue.add(r);
        if (this.threadHandler != null) {
            this.threadHandler.sendEmptyMessage(272);
        }
    }

    /**
     * FIFO takes the oldest task and LIFO the newest. On an empty queue, removeFirst and
     * removeLast throw NoSuchElementException, so each call must follow one enqueue.
     */
    final synchronized Runnable dequeue() {
        Runnable removeLast;
        if (this.taskOrder == TaskOrder.FIFO) {
            removeLast = this.taskQueue.removeFirst();
        } else if (this.taskOrder == TaskOrder.LIFO) {
            removeLast = this.taskQueue.removeLast();
        } else {
            removeLast = null;
        }
        return removeLast;
    }

    /**
     * Width is chosen in this order: the measured width (unless the layout width is WRAP_CONTENT),
     * then a positive layout width, then mMaxWidth read by reflection, then the screen width. An
     * unmeasured view with a layout width of 120 gets 120.
     */
    private int getTargetWidth(ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (width <= 0) {
            width = params.width;
        }
        if (width <= 0) {
            width = getMaxFromField(imageView, "mMaxWidth");
        }
        if (width <= 0) {
            return displayMetrics.widthPixels;
        }
        return width;
    }

    /**
     * Uses the same fallback order as getTargetWidth, applied to height.
     */
    private int getTargetHeight(ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (height <= 0) {
            height = params.height;
        }
        if (height <= 0) {
            height = getMaxFromField(imageView, "mMaxHeight");
        }
        if (height <= 0) {
            return displayMetrics.heightPixels;
        }
        return height;
    }

    private Bitmap getFromMemory(String key) {
        return this.cache.get(key);
    }

    /**
     * Keeps the first bitmap stored for a key, and skips null decodes, because LruCache.put
     * rejects null values.
     */
    void putInMemory(String key, Bitmap bitmap) {
        if (getFromMemory(key) == null && bitmap != null) {
            this.cache.put(key, bitmap);
        }
    }

    /**
     * Subsampling applies only when both sides exceed the request. A 4000x3000 image asked at
     * 1000x1000 gives max(4, 3) = 4. A 4000x800 image at the same request stays at 1 because its
     * height is not larger.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth && height > reqHeight) {
            inSampleSize = Math.max(Math.round(((float) width) / ((float) reqWidth)), Math.round(((float) height) / ((float) reqHeight)));
        }
        return inSampleSize;
    }

    /**
     * The first pass, with inJustDecodeBounds set, fills only outWidth and outHeight. The second
     * pass decodes pixels at the computed sample size and gives null for a file that cannot be
     * decoded.
     */
    final Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
    }

    /**
     * Reads the named ImageView field by reflection. A failed lookup, a non-positive value or
     * Integer.MAX_VALUE all yield 0, which sends the caller on to the screen size.
     */
    private static int getMaxFromField(Object object, String filedName) {
        int fieldValue = 0;
        try {
            Field field = ImageView.class.getDeclaredField(filedName);
            field.setAccessible(true);
            fieldValue = ((Integer) field.get(object)).intValue();
            if (fieldValue <= 0 || fieldValue >= Integer.MAX_VALUE) {
                fieldValue = 0;
            } else {
                Log.e("TAG", fieldValue + "");
            }
        } catch (Exception e) {
        }
        return fieldValue;
    }
}
