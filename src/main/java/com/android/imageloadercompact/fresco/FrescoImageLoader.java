/*
 * Holds the Fresco setup and the image operations that ImageLoader delegates to. initialize builds
 * either a production config (disk cache under DiskPathUtils' image pipeline directory,
 * heap-scaled memory cache) or a debug config (instrumented OkHttp client, fixed heap/8 memory
 * cache, error-reporting listener). It then initialises Fresco with the context held by
 * ImageLoader, so ImageLoader.init must come first. Image views are fed through loadImageInternal,
 * which builds an ImageRequest and a controller that reuses the view's previous one. Bitmaps are
 * read either synchronously through a shared holder or asynchronously through BitmapSubscriber.
 * Cache clearing runs on worker threads that repeat until the measured cache size reaches 0.0 MB.
 */
package com.android.imageloadercompact.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.DiskPathUtils;
import com.android.imageloadercompact.FileUtils2;
import com.android.imageloadercompact.ImageLoader;
import com.android.imageloadercompact.OnCompleteListener;
import com.android.imageloadercompact.Size;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

@Instrumented
public class FrescoImageLoader {

    protected static FrescoImageLoader instance = new FrescoImageLoader();

    /**
     * Filled lazily by getConfig. initialize builds its config in a separate local and leaves this
     * field as it is.
     */
    protected ImagePipelineConfig config;

    protected boolean initialized = false;

    /**
     * Decides which config getConfig builds; it is set by initialize.
     */
    private boolean debug;

    /**
     * getBitmap subscribes a CachedBitmapSubscriber built with this holder, then reads a
     * subscriber back from it.
     */
    BitmapHolder bitmapCache = new BitmapHolder();

    public static FrescoImageLoader getInstance() {
        return instance;
    }

    public void initialize() {
        initialize(false);
    }

    /**
     * Each call builds a new config from ImageLoader's context and passes it to Fresco.initialize.
     */
    public void initialize(boolean debug) {
        this.debug = debug;
        ImagePipelineConfig config;
        if (debug) {
            config = createOkHttpConfig(ImageLoader.getInstance().getContext());
        } else {
            config = createProductionConfig(ImageLoader.getInstance()
                    .getContext());
        }
        Fresco.initialize(ImageLoader.getInstance().getContext(), config);
    }

    public boolean isInitialized() {
        // Fresco's controller builder supplier stays null until Fresco.initialize has run, so its
        // presence stands for initialisation.
        if (Fresco.getDraweeControllerBuilderSupplier() != null) {
            return true;// already initialized
        }
        return false;
    }

    public ImagePipelineConfig getConfig() {
        if (config == null) {
            if (debug) {
                config = createOkHttpConfig(ImageLoader.getInstance()
                        .getContext());
            } else {
                config = createProductionConfig(ImageLoader.getInstance()
                        .getContext());
            }
        }
        return config;
    }

    /**
     * With either config the subdirectory is imagepipeline_cache, under the base path that the
     * config sets.
     */
    public File getDiskCacheDir() {
        DiskCacheConfig diskCacheConfig = getInstance().getConfig()
                .getMainDiskCacheConfig();
        return new File(diskCacheConfig.getBaseDirectoryPathSupplier().get(),
                diskCacheConfig.getBaseDirectoryName());
    }

    /**
     * A worker-thread job that clears the disk caches and measures what is left. It then either
     * starts another round or notifies the listener on the main thread.
     */
    class CacheClearTask implements Runnable {
        OnCompleteListener listener;

        public CacheClearTask(OnCompleteListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            doClearCache();
        }

        void doClearCache() {
            // This clears Fresco's own disk caches; the files in the Fresco data directory are
            // deleted separately below.
            Fresco.getImagePipeline().clearDiskCaches();
            try {
                FileUtils2
                        .deleteFiles(DiskPathUtils.getFrescoDataDir(
                                ImageLoader.getInstance().getContext())
                                .getPath());
            } catch (Exception e) {
                // A failure while deleting is printed and ignored, and the size check below still
                // decides the outcome.
                e.printStackTrace();
            }
            Size size = getCacheSize();
            double sizeMb = size.getSizeMb();
            BigDecimal b = new BigDecimal(String.valueOf(sizeMb));
            // Truncates to one decimal MB, e.g. 0.07 MB becomes 0.0 and ends the loop, while 0.15
            // MB becomes 0.1 and triggers another round. Going through String.valueOf keeps the
            // BigDecimal from taking on the double's binary expansion.
            double f2 = b.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
            // retry until the remaining cache size rounds down to 0.0 MB
            if (0 != f2) {
                // Starts a new worker thread with the same listener. Nothing in the code limits
                // the number of rounds.
                clearCache(listener);
            } else {
                // Posting to the main looper makes the listener run on the UI thread.
                new Handler(Looper.getMainLooper())
                        .post(new CacheClearRunnable(this));
            }
        }
    }

    public PipelineDraweeControllerBuilder getDraweeControllerBuilder() {
        return Fresco.newDraweeControllerBuilder();
    }

    public void clearCache(final OnCompleteListener listener) {
        // Each call starts its own thread, so concurrent calls run independently.
        new Thread(new CacheClearTask(listener)).start();
    }

    /**
     * A synchronous read. With CallerThreadExecutor, the subscriber gets its callback during
     * subscribe only when the result is already available, such as from the memory cache, so
     * otherwise the holder may still hold an earlier entry. synchronized keeps concurrent callers
     * from swapping the holder's contents between subscribe and read.
     */
    public synchronized Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        // A null or empty url returns null without touching Fresco.
        if (url == null || url.length() == 0) {
            return null;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                .fetchDecodedImage(imageRequest, ImageLoader.getInstance()
                        .getContext());
        BaseBitmapDataSubscriber subscriber = new CachedBitmapSubscriber(
                bitmapCache, url);
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
        CachedBitmapSubscriber bs = (CachedBitmapSubscriber) bitmapCache.get();
        if (bs != null) {
            // The case-insensitive url match filters out a holder entry left by a different url.
            if (url.equalsIgnoreCase(bs.getUrl())) {
                bitmap = bs.getBitmap();
            }
        }
        if (bitmap != null) {
            // A bitmap that has already been recycled is reported as null.
            if (bitmap.isRecycled()) {
                bitmap = null;
            } else {
                bitmap = Bitmap.createBitmap(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * The asynchronous counterpart of getBitmap: results reach the listener through
     * BitmapSubscriber on the UI-thread executor, and getBitmap's holder is not involved.
     */
    public void fetchBitmap(final String url, final BitmapFetchListener listener) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                .fetchDecodedImage(imageRequest, ImageLoader.getInstance()
                        .getContext());
        BaseBitmapDataSubscriber subscriber = new BitmapSubscriber(this,
                listener, url);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService
                .getInstance());
    }

    /**
     * Max heap memory available to the app.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();

    /**
     * Picks the bitmap cache budget from the heap limit: below 32 MB gives 4 MB, below 64 MB gives
     * 6 MB, Gingerbread or older gets 8 MB, and otherwise one eighth of the heap, e.g. a 256 MB
     * heap gives 32 MB. DefaultMemoryCacheSupplier uses this value.
     */
    final int computeMemoryCacheSize() {
        final int minimum = (int) (Math.min(maxMemory, Integer.MAX_VALUE));
        int size;
        if (minimum < 32 * ByteConstants.MB) {
            size = 4 * ByteConstants.MB;
        } else if (minimum < 64 * ByteConstants.MB) {
            size = 6 * ByteConstants.MB;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            size = 8 * ByteConstants.MB;
        } else {
            size = minimum / 8;
        }
        return size;
    }

    /**
     * A smaller budget for SmallMemoryCacheSupplier: 1 MB under a 16 MB heap, 2 MB under 32 MB,
     * and 4 MB otherwise, e.g. a 24 MB heap gives 2 MB.
     */
    final int computeSmallMemoryCacheSize() {
        final int minimum = (int) (Math.min(maxMemory, Integer.MAX_VALUE));
        int size;
        if (minimum < 16 * ByteConstants.MB) {
            size = ByteConstants.MB;
        } else if (minimum < 32 * ByteConstants.MB) {
            size = 2 * ByteConstants.MB;
        } else {
            size = 4 * ByteConstants.MB;
        }
        return size;
    }

    /**
     * One eighth of the heap, e.g. 512 MB gives 64 MB; SmallMemoryCacheSupplier uses it as the
     * eviction-queue size limit.
     */
    static final int maxCacheSize = maxMemory / 8;

    /**
     * Memory limits come from DefaultMemoryCacheSupplier, which recomputes them each time get is
     * called. With downsampling enabled, resize options shrink images while they are decoded
     * rather than afterwards.
     */
    public ImagePipelineConfig createProductionConfig(Context context) {
        Supplier<MemoryCacheParams> supplier = new DefaultMemoryCacheSupplier(
                this);
        Supplier<MemoryCacheParams> smallSupplier = new SmallMemoryCacheSupplier(
                this);
        // 这个主要是Fresco所使用的硬盘缓存的配置
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                // 设置路径
                .setBaseDirectoryPath(DiskPathUtils.getImagePipelineCacheDir(context))
                // 设置子路径名称
                .setBaseDirectoryName("imagepipeline_cache")
                // 配置最大缓存
                .setMaxCacheSize(100 * ByteConstants.MB)
                // 低存储空间的缓存最大值
                .setMaxCacheSizeOnLowDiskSpace(60 * ByteConstants.MB)
                // 极低存储空间的缓存最大值
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .build();

        ImagePipelineConfig.Builder builder = ImagePipelineConfig
                .newBuilder(context)
                // 这个是为Fresco内存缓存配置
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setDownsampleEnabled(true);
        return builder.build();
    }

    /**
     * The debug config: network fetches go through a client from the instrumented OkHttp builder,
     * caches are set by configureMemoryCache, and every request gets an error-reporting listener.
     */
    public ImagePipelineConfig createOkHttpConfig(Context context) {

        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context,
                OkHttp3Instrumentation.newOkHttpClientBuilder().build())
                .setDownsampleEnabled(true);

        configureMemoryCache(builder, context);
        configureRequestListeners(builder);
        return builder.build();
    }

    /**
     * Memory limits are fixed at one eighth of the heap when the config is built, e.g. a 192 MB
     * heap gives 24 MB for both the cache and the eviction queue. The disk cache goes under the
     * app cache directory and has no low-space tiers.
     */
    private static void configureMemoryCache(ImagePipelineConfig.Builder builder, Context context) {
        final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
        final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8;
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE, // Max total size of elements in the cache
                // in bytes
                Integer.MAX_VALUE, // Max entries in the cache
                MAX_MEMORY_CACHE_SIZE, // Max total size of elements in eviction
                // queue
                Integer.MAX_VALUE, // Max length of eviction queue
                Integer.MAX_VALUE); // Max cache entry size
        builder.setBitmapMemoryCacheParamsSupplier(new FixedMemoryCacheSupplier(
                bitmapCacheParams));

        final Context ctx = context.getApplicationContext();
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(ctx.getCacheDir())
                .setBaseDirectoryName("imagepipeline_cache")
                .setMaxCacheSize(
                        100 * ByteConstants.MB /* max disk space used for images */)
                .build();
        builder.setMainDiskCacheConfig(diskCacheConfig);

    }

    private static void configureRequestListeners(ImagePipelineConfig.Builder builder) {
        Set<RequestListener> requestListeners = new HashSet<>();
        // Every request gets an ImageErrorReporter listener.
        requestListeners.add(new ImageErrorReporter());
        builder.setRequestListeners(requestListeners);
    }

    public void loadImage(Context context, String url,
            CompactImageView imageView) {
        // The context is unused, so this call is the same as loadImage(url, imageView).
        loadImage(url, imageView);
    }

    public void loadImage(String url, CompactImageView imageView) {
        loadImageWithThumbnail(url, imageView, false);
    }

    public void loadImageWithThumbnail(String url, CompactImageView imageView,
            boolean thumbnail) {
        // The thumbnail flag is passed on as autoPlayAni, so it decides whether animations
        // auto-play. No postprocessor, resize or local preview is set.
        loadImageInternal(url, imageView, null, null, false, thumbnail, false, 0);
    }

    public void loadImageResized(String url, CompactImageView imageView,
            int width, int height) {
        // Local thumbnail previews are turned on, and width and height reach the decoder as
        // ResizeOptions.
        loadImageInternal(url, imageView, null, new ResizeOptions(width,
                height), true, false, false, 0);
    }

    private void loadImageInternal(String url, CompactImageView imageView,
            Postprocessor postprocessor, ResizeOptions resizeOptions,
            boolean previewEnabled, boolean autoPlayAni,
            boolean setRoundAsCircle, int roundedCornerRadius) {
        // A null view or a null or empty url returns without a change, so the view keeps its
        // current image.
        if (null == imageView || TextUtils.isEmpty(url)) {
            return;
        }
        // Starts from a plain request for the url, then copies it into a builder to override
        // postprocessor, resize and preview; null for the first two means none.
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        ImageRequestBuilder builder = ImageRequestBuilder
                .fromRequest(imageRequest);
        ImageRequest request = builder.setPostprocessor(postprocessor)
                .setResizeOptions(resizeOptions)
                .setLocalThumbnailPreviewsEnabled(previewEnabled).build();
        PipelineDraweeControllerBuilder draweeController = Fresco
                .newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it for the new request.
        AbstractDraweeController controller = draweeController
                .setOldController(imageView.getController())
                .setImageRequest(request).setAutoPlayAnimations(autoPlayAni)
                .build();
        // Circle rounding takes precedence over a corner radius, and a radius of 0 or less leaves
        // the rounding untouched.
        if (setRoundAsCircle) {
            imageView.roundAsCircle(setRoundAsCircle);
        } else if (roundedCornerRadius > 0) {
            imageView.roundedCornerRadius(roundedCornerRadius);
        }
        imageView.setController(controller);
    }

    /**
     * set controller
     * 
     * @param controller
     *            control
     * @param imageView
     *            image view
     */
    public void setController(DraweeController controller,
            CompactImageView imageView) {
        // A null controller leaves the view unchanged; a null imageView with a non-null controller
        // throws NullPointerException.
        if (null != controller) {
            imageView.setController(controller);
        }
    }

    /**
     * Sums the Fresco data directory and the main disk cache directory, with a missing directory
     * counting as 0. doClearCache compares this sum against 0.0 MB.
     */
    public Size getCacheSize() {
        Size size = new Size();
        Size frescoDataSize = FileUtils2.calculateSize(DiskPathUtils
                .getFrescoDataDir(ImageLoader.getInstance().getContext()));
        Size mainCacheSize = FileUtils2.calculateSize(getDiskCacheDir());
        size.setBytes(frescoDataSize.getBytes() + mainCacheSize.getBytes());
        return size;
    }

}
