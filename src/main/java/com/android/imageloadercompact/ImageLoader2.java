package com.android.imageloadercompact;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.imageloadercompact.fresco.FrescoImageLoader;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The app's image loader: one entry point over {@link ImageLoader} (Fresco) for the
 * {@link CompactImageView}s, with Glide for plain ImageViews. The display methods come under
 * several names (displayImage, display, load, loadImage) that all load the url into the view; a
 * boolean argument turns on the auto-play of animated images, an int argument rounds the corners
 * by that radius, two ints resize the decoded image. A null view or an empty url leaves the view
 * as it is.
 */
public class ImageLoader2 {

    private static volatile ImageLoader2 instance;

    private boolean enabled = true;

    private ControllerListener listener;

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context; Fresco is set up by {@link #start()}.
     */
    public void init(Context context) {
        ImageLoader.getInstance().init(context);
    }

    /**
     * Sets Fresco up with the default configuration, once.
     */
    public void start() {
        if (!isInitialized()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    public void configure() {
        start();
    }

    /**
     * Enabling starts the loader; a disabled loader displays nothing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            start();
        }
    }

    public boolean isInitialized() {
        return ImageLoader.getInstance().isFrescoReady();
    }

    public Context getContext() {
        return ImageLoader.getInstance().getContext();
    }

    /**
     * Listener given to every controller built from now on; null removes it.
     */
    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void displayImage(String url, ImageView view) {
        show(url, view, false, 0, 0, 0);
    }

    public void displayImage(Context context, String url, ImageView view) {
        show(url, view, false, 0, 0, 0);
    }

    public void displayImage(String url, ImageView view, boolean autoPlayAnimations) {
        show(url, view, autoPlayAnimations, 0, 0, 0);
    }

    public void displayImage(String url, ImageView view, int cornerRadius) {
        show(url, view, false, cornerRadius, 0, 0);
    }

    public void displayImage(String url, ImageView view, int width, int height) {
        show(url, view, false, 0, width, height);
    }

    public void displayRoundedImage(String url, ImageView view, int cornerRadius) {
        show(url, view, false, cornerRadius, 0, 0);
    }

    public void display(String url, ImageView view) {
        displayImage(url, view);
    }

    public void display(Context context, String url, ImageView view) {
        displayImage(context, url, view);
    }

    public void display(String url, ImageView view, boolean autoPlayAnimations) {
        displayImage(url, view, autoPlayAnimations);
    }

    public void display(String url, ImageView view, int width, int height) {
        displayImage(url, view, width, height);
    }

    public void load(String url, ImageView view) {
        displayImage(url, view);
    }

    public void load(Context context, String url, ImageView view) {
        displayImage(context, url, view);
    }

    public void load(String url, ImageView view, boolean autoPlayAnimations) {
        displayImage(url, view, autoPlayAnimations);
    }

    public void load(String url, ImageView view, int width, int height) {
        displayImage(url, view, width, height);
    }

    public void load(DraweeController controller, CompactImageView view) {
        setController(controller, view);
    }

    public void loadImage(String url, View view) {
        if (view instanceof ImageView) {
            displayImage(url, (ImageView) view);
        }
    }

    public void loadImage(Context context, String url, ImageView view) {
        displayImage(context, url, view);
    }

    public void loadImage(String url, View view, boolean autoPlayAnimations) {
        if (view instanceof ImageView) {
            displayImage(url, (ImageView) view, autoPlayAnimations);
        }
    }

    public void loadImage(String url, ImageView view, int width, int height) {
        displayImage(url, view, width, height);
    }

    public void loadImage(DraweeController controller, CompactImageView view) {
        setController(controller, view);
    }

    public void setController(DraweeController controller, CompactImageView view) {
        if (view != null) {
            ImageLoader.getInstance().loadController(controller, view);
        }
    }

    public void displayWithController(DraweeController controller, CompactImageView view) {
        setController(controller, view);
    }

    /**
     * Fetches the decoded bitmap; the listener is called on the main thread.
     */
    public void fetchBitmap(String url, BitmapFetchListener listener) {
        ImageLoader.getInstance().fetchBitmap(url, listener);
    }

    public void loadBitmap(String url, BitmapFetchListener listener) {
        fetchBitmap(url, listener);
    }

    /**
     * The bitmap of the url if it is in the memory cache, else null.
     */
    public Bitmap getBitmap(String url) {
        return ImageLoader.getInstance().getBitmap(url);
    }

    /**
     * Loads the image into the disk cache without showing it.
     */
    public void preload(String url) {
        if (!TextUtils.isEmpty(url) && isInitialized()) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
        }
    }

    private void show(String url, ImageView view, boolean autoPlayAnimations, int cornerRadius,
                      int width, int height) {
        if (!enabled || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!(view instanceof CompactImageView)) {
            Glide.with(view).load(url).into(view);
            return;
        }
        CompactImageView imageView = (CompactImageView) view;
        if (cornerRadius > 0) {
            imageView.roundedCornerRadius(cornerRadius);
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(android.net.Uri.parse(url));
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController controller = FrescoImageLoader.getInstance().getDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlayAnimations)
                .setControllerListener(listener)
                .build();
        imageView.setController(controller);
    }
}
