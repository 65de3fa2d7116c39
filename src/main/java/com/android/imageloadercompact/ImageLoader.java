/*
 * Process-wide facade that forwards image loading, bitmap fetching and cache calls to the
 * FrescoImageLoader singleton. It also holds the application context, which FrescoImageLoader
 * reads when it builds pipeline configs and requests, so init has to be called before initFresco
 * or clearDiskCache. init also installs a native-library loader that uses ReLinker once the
 * context is known.
 */
package com.android.imageloadercompact;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.imageloadercompact.fresco.FrescoImageLoader;
import com.getkeepsafe.relinker.ReLinker;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * image loader 单例
 */
public class ImageLoader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static ImageLoader instance;

    private Context context;

    boolean initialized = false;

    /**
     * Touching FrescoImageLoader here triggers its class initialisation, which creates its static
     * instance.
     */
    private ImageLoader() {
        FrescoImageLoader.getInstance();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 保存应用上下文并设置 so 库的加载方式
     */
    public void init(Context context) {
        // Only the application context is kept, so a passed Activity is not held by this
        // singleton.
        this.context = context.getApplicationContext();
        // Registers the handler that Fresco's SoLoader shim uses to load native libraries.
        SoLoaderShim.setHandler(new SoLoaderHandler());
    }

    /**
     * Reads the outer context at load time. Uses ReLinker once init has set it, and
     * System.loadLibrary otherwise.
     */
    public class SoLoaderHandler implements SoLoaderShim.Handler {

        @Override
        public void loadLibrary(String name) {
            if (context != null) {
                ReLinker.loadLibrary(context, name);
            } else {
                System.loadLibrary(name);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * 以默认配置初始化 Fresco
     */
    public void clearDiskCache() {
        // No cache files are deleted here; the call only runs initialize(false), which builds the
        // production config and initialises Fresco with it.
        FrescoImageLoader.getInstance().initialize();
    }

    /**
     * init fresco image loader
     */
    public void initFresco(boolean debug) {
        // true selects the OkHttp config with error reporting, and false selects the production
        // config.
        FrescoImageLoader.getInstance().initialize(debug);
    }

    /**
     * has finished initialization
     * 
     * @return true:finished, false:not
     */
    public boolean isFrescoReady() {
        // Becomes true once Fresco has a controller builder supplier, whichever config was used.
        return FrescoImageLoader.getInstance().isInitialized();
    }

    /**
     * 清除所有缓存
     */
    public void clearCache(OnCompleteListener listener) {
        // Clearing runs on a worker thread, and the listener is called on the main thread once the
        // measured cache size rounds down to 0.0 MB.
        FrescoImageLoader.getInstance().clearCache(listener);
    }

    /**
     * The delegate ignores the context argument.
     */
    public void loadImage(Context context, String url,
            CompactImageView imageView) {
        FrescoImageLoader.getInstance().loadImage(context, url, imageView);
    }

    public void loadImage(String url, CompactImageView imageView) {
        FrescoImageLoader.getInstance().loadImage(url, imageView);
    }

    public void loadImageWithThumbnail(String url, CompactImageView imageView,
            boolean thumbnail) {
        FrescoImageLoader.getInstance().loadImageWithThumbnail(url, imageView,
                thumbnail);
    }

    public void loadImageResized(String url, CompactImageView imageView,
            int width, int height) {
        FrescoImageLoader.getInstance().loadImageResized(url, imageView, width,
                height);
    }

    /**
     * set controller
     * 
     * @param controller
     *            control
     * @param imageView
     *            imageView
     */
    public void loadController(DraweeController controller,
            CompactImageView imageView) {
        FrescoImageLoader.getInstance().setController(controller, imageView);
    }

    /**
     * 获取 url 对应的 Bitmap
     */
    public Bitmap getBitmap(String url) {
        return FrescoImageLoader.getInstance().getBitmap(url);
    }

    /**
     * fetch bitmap
     * 
     * @param url
     *            image url
     * @param listener
     *            listener
     */
    public void fetchBitmap(String url, BitmapFetchListener listener) {
        // Listener callbacks are delivered through Fresco's UI-thread executor.
        FrescoImageLoader.getInstance().fetchBitmap(url, listener);
    }

}
