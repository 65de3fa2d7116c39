/*
 * Loads local image files into ImageViews off the calling thread, decoding each at a reduced
 * sample size and keeping results in a memory-bounded LRU cache keyed by path and target size.
 * load checks the cache first; on a miss it queues a decode task, and a dedicated looper thread
 * hands queued tasks to a fixed thread pool one message at a time. A semaphore sized to the pool
 * makes that looper thread wait while every worker is busy, so pending tasks stay queued and are
 * taken in FIFO or LIFO order. Results come back through a handler that applies them only if the
 * view's tag still names the same path.
 */
package com.jm.android.selrelor.social.imgpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

@NBSInstrumented
public class ImageLoader {

	private LruCache<String, Bitmap> bitmapCache;
    private ExecutorService executor;
    private LeakSafeHandler loopHandler;
    private LeakSafeHandler uiHandler;
    private Thread loopThread;
    /**
     * Starts with no permits; the looper thread releases one after it has created loopHandler, and
     * submit waits on it until then.
     */
    private volatile Semaphore loopReady = new Semaphore(0);
    /**
     * Holds one permit per pool thread; the looper thread takes one after each dispatch and every
     * finished task gives one back.
     */
    private volatile Semaphore taskPermits;
    private int loadingCount = 1;

    /**
     * LIFO serves the most recently requested image first.
     */
    private Type order = Type.LIFO;
    private LinkedList<Runnable> taskQueue;

    private static ImageLoader instance;

    private ImageLoader(int threadCount, Type type) {
        init(threadCount, type);
    }

    /**
     * threadCount and type only take effect on the first call; every later call returns the
     * existing loader whatever it is passed.
     */
    public static ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }

    private void init(int threadCount, Type type) {
        loopThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                loopHandler = new LeakSafeHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Each message dispatches exactly one queued task, so the number of
                        // messages sent by submit matches the number of tasks added.
                        executor.execute(takeTask());
                        try {
                            // Blocking here stops the looper from handling further messages while
                            // all pool threads are busy, so later tasks wait in taskQueue where
                            // the chosen order applies.
                            taskPermits.acquire();
                        } catch (InterruptedException e) {
                        }
                        return false;
                    }
                });
                // Released only after loopHandler is assigned, so a submit that waited on
                // loopReady finds the handler set.
                loopReady.release();
                Looper.loop();
            }
        };
        loopThread.start();

        long maxMemory = Runtime.getRuntime().maxMemory();
        // The cache budget is one eighth of the maximum heap, in bytes. For example, a 256 MB heap
        // gives 32 MB. It is divided before the cast, so a heap of 2 GB or more does not overflow.
        int cacheSize = (int) (maxMemory / 8);
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return entrySize(key, bitmap);
            }

            protected int entrySize(String key, Bitmap bitmap) {
                // Counts a bitmap by its pixel bytes so it matches the byte budget; a 1080×1920
                // ARGB_8888 bitmap has 4320-byte rows and counts 4320 × 1920 = 8,294,400 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        executor = Executors.newFixedThreadPool(threadCount);
        taskPermits = new Semaphore(threadCount);
        taskQueue = new LinkedList<>();
        // A null type falls back to LIFO, so takeTask always finds a matching branch.
        order = type == null ? Type.LIFO : type;
    }

    /**
     * 加载图片
     * @param path 图片路径
     * @param imageView 目标控件
     * @param width 必要宽度（一般是控件的宽度）
     * @param height 目标高度
     */
    public void load(final String path, final ImageView imageView, final int width, final int height) {
        load(path, imageView, width, height, null);
    }

    /**
     * 加载图片
     * @param path 图片路径
     * @param imageView 目标控件
     * @param width 必要宽度（一般是控件的宽度）
     * @param height 目标高度
     */
    public void load(final String path, final ImageView imageView, final int width, final int height, final LoadCompleteListener loadCompleteListener) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The tag records the latest path requested for this view; the result handler compares
        // against it so that a view reused for another path is not given an older image.
        imageView.setTag(path);
        // Created on the first load call and then reused for every later result.
        if (uiHandler == null) {
            uiHandler = new LeakSafeHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    ImageHolder holder = (ImageHolder) msg.obj;
                    ImageView imageView = holder.imageView;
                    Bitmap bm = holder.bitmap;
                    String path = holder.path;
                    // A registered listener receives the bitmap instead of it being set on the
                    // view.
                    if (imageView.getTag().toString().equals(path)) {
                        if(holder.listener != null){
                            holder.listener.onLoadComplete(bm);
                        }else{
                            imageView.setImageBitmap(bm);
                        }
                    }
                    return false;
                }
            });
        }

        // Sizes of zero or below are replaced with the view's own size, so the cache key and
        // sample size always use a positive target.
        final int reqWidth = (width <= 0 ? getViewWidth(imageView) : width);
        final int reqHeight = (height <= 0 ? getViewHeight(imageView) : height);

        // The same file at two target sizes gives two keys, such as "/a.jpg_200*300" and
        // "/a.jpg_400*600", and is cached twice.
        final String key = buildCacheKey(path, reqWidth, reqHeight);
        Bitmap bitmap = getCachedBitmap(key);
        if (bitmap != null) {
            ImageHolder holder = new ImageHolder();
            holder.bitmap = bitmap;
            holder.imageView = imageView;
            holder.path = path;
            holder.listener = loadCompleteListener;
            Message message = Message.obtain();
            message.obj = holder;
            // A cache hit is still delivered through the handler, so the view is updated the same
            // way as after a decode.
            uiHandler.sendMessage(message);
        } else {
            submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
                    // A null result from a failed decode is not cached but is still sent on, so
                    // the view is given a null bitmap.
                    cacheBitmap(key, bitmap);

                    ImageHolder holder = new ImageHolder();
                    holder.bitmap = bitmap;
                    holder.imageView = imageView;
                    holder.path = path;
                    holder.listener = loadCompleteListener;

                    Message message = Message.obtain();
                    message.obj = holder;
                    uiHandler.sendMessage(message);
                    // Returns the permit the looper thread took for this task, letting it dispatch
                    // the next one.
                    taskPermits.release();
                }
            });
        }
    }

    public interface LoadCompleteListener{
        void onLoadComplete(Bitmap bitmap);
    }

    /**
     * 缓存key
     * @param path 图片路径
     * @param width 目标宽度
     * @param height 目标高度
     * @return key
     */
    private String buildCacheKey(String path, int width, int height) {
        return path + '_' + width + '*' + height;
    }

    /**
     * 提交任务到线程池
     * @param runnable 任务
     */
    private synchronized void submit(Runnable runnable) {
        // Only the first callers can find loopHandler null; they wait here until the looper thread
        // signals it is ready.
        try {
            if (loopHandler == null) {
                loopReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        taskQueue.add(runnable);
        if (loopHandler != null) {
            loopHandler.sendEmptyMessage(0x110);
        }
    }

    /**
     * 取出一个任务
     * @return runnable
     */
    private synchronized Runnable takeTask() {
        // FIFO takes the oldest request and LIFO the newest; both remove the task they return from
        // the queue.
        if (order == Type.FIFO) {
            return taskQueue.removeFirst();
        } else if (order == Type.LIFO) {
            return taskQueue.removeLast();
        }
        return null;
    }

    /**
     * 排列方式
     */
    public enum Type {FIFO, LIFO}

    /**
     * 获取控件的理想宽度
     * @param imageView 控件
     */
    private int getViewWidth(ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int screenWidth = displayMetrics.widthPixels;
        // The measured width is used unless the layout asks for WRAP_CONTENT; after that the
        // fallbacks are the layout width (MATCH_PARENT is negative and skipped), the view's
        // maximum width, and the screen width.
        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (width <= 0)
            width = params.width;
        if (width <= 0)
        	width = getIntField(imageView, "mMaxWidth");// 检查最大值
        if (width <= 0)
            width = screenWidth;

        return width;
    }
    
    /**
     * 获取控件的理想高度
     * @param imageView 控件
     */
    private int getViewHeight(ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int screenHeight = displayMetrics.heightPixels;
        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (height <= 0)
            height = params.height;
        if (height <= 0)
            height = getIntField(imageView, "mMaxHeight");// 检查最大值
        if (height <= 0)
            height = screenHeight;

        return height;
    }

    /**
     * 获取缓存Bitmap
     * @param key key
     * @return bitmap
     */
    private Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * 缓存bitmap
     * @param key key
     * @param bitmap 图片
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        // An existing entry for the key is never replaced.
        if (getCachedBitmap(key) == null && bitmap != null)
            bitmapCache.put(key, bitmap);
    }

    /**
     * 从文件解码并按需缩放
     * @param path 图片路径
     * @return bitmap
     */
    private Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels, so inSampleSize can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 按照等比例缩放长宽
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int inSampleSize = 1;
        // Scales down only when both sides exceed the target, and takes the larger rounded ratio
        // so the result fits both; a 4000×3000 image for 200×300 gives max(20, 10) = 20, while
        // 4000×200 for 200×300 stays at 1.
        if (originalWidth > reqWidth && originalHeight > reqHeight) {
            int widthRadio = Math.round((float) originalWidth / reqWidth);
            int heightRadio = Math.round((float) originalHeight / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    /**
     * 图片封装
     */
    private class ImageHolder {
        Bitmap bitmap;
        ImageView imageView;
        String path;
        LoadCompleteListener listener;
    }
    
    /**
     * 利用反射获取imageview的int字段值
     */
    private static int getIntField(Object object, String name) {
    	int value=0;
		try {
			Field field = ImageView.class.getDeclaredField(name);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Unset or invalid fields give 0 so the caller falls through to the next size source;
			// a field value of Integer.MAX_VALUE is treated the same way.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
			    value = fieldValue;
			    Log.e("TAG",value+"");
			}
		} catch (Exception e) {
		}

		return value;
    }
}
