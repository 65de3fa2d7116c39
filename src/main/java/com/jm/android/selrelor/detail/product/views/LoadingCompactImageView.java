/*
 * A CompactImageView that tracks the outcome of a load and toggles an optional external
 * ProgressBar. loadImage shows the bar, remembers the URL and loads through a Fresco controller
 * that carries one shared listener. That listener sets loadState and hides the bar on an
 * intermediate image, the final image or a failure. isLoaded and isFailed read that state, and
 * reload repeats the last URL.
 */
package com.jm.android.selrelor.detail.product.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jm.android.selrelor.loading.LoadingArcDrawable;

/**
 * @desc 增加显示图片加载loading逻辑的图片控件
 */
public class LoadingCompactImageView extends CompactImageView {

    public LoadingCompactImageView(Context context) {
        this(context, null);
    }

    public LoadingCompactImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListener();
    }

    @TargetApi(11)
    public LoadingCompactImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initListener();
    }

    /**
     * -1 means no result yet, 1 means an intermediate or final image has arrived, and 0 means a
     * failure. It is not reset when a new load starts, so the old outcome is reported until the
     * next callback.
     */
    int loadState = -1;

    /**
     * Holds the last non-empty URL given to loadImage. reload uses it, and its initial empty value
     * makes reload a no-op.
     */
    private String imageUrl = "";

    private Context context;


    private BaseControllerListener<ImageInfo> controllerListener;

    private void initListener() {
        // The listener is built once per view and attached to every controller that loadImage
        // builds.
        controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                handleFinalImage(id, imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                handleIntermediateImage(id, imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // The state is recorded before the superclass call and before hiding the bar.
                loadState = 0;
                super.onFailure(id, throwable);
                hideProgress();
            }

            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                loadState = 1;
                super.onFinalImageSet(id, imageInfo, animatable);
                hideProgress();
            }

            public void handleIntermediateImage(String id, ImageInfo imageInfo) {
                // An intermediate image already counts as loaded and hides the progress bar, so
                // isLoaded can be true before the final image arrives.
                loadState = 1;
                super.onIntermediateImageSet(id, imageInfo);
                hideProgress();
            }
        };

    }

    /**
     * 加载图片
     */
    public void loadImage(String url) {
        // An empty or null URL returns early, so the progress bar, imageUrl and loadState all stay
        // unchanged.
        if (TextUtils.isEmpty(url))
            return;
        // The bar is shown before the request starts, and only a listener callback hides it again.
        showProgress();
        imageUrl = url;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(url)
                .build();
        // ImageLoader2 receives the prebuilt controller, so the listener above sees this load's
        // events.
        ImageLoader2.getInstance().load(controller, this);
    }

    /**
     * 设置重试图片
     */
    public LoadingCompactImageView setRetryImage2(int retryDrawableResId) {
        // Returns this so the setters can be chained.
        getHierarchy().setRetryImage(retryDrawableResId);
        return this;
    }

    public LoadingCompactImageView setFailureImage2(int failureDrawableResId) {
        getHierarchy().setFailureImage(failureDrawableResId);
        return this;
    }

    /**
     * 设置图片加载的ProgressBar
     */
    public LoadingCompactImageView setLoadProgressBar(ProgressBar loadProgressBar) {
        // A null argument keeps the previously set bar.
        if (loadProgressBar != null) {
            this.progressBar = loadProgressBar;
            // Replaces the bar's indeterminate drawable with a LoadingArcDrawable built from the
            // constructor's context.
            progressBar.setIndeterminateDrawable(new LoadingArcDrawable(context));
        }
        return this;
    }

    public boolean isLoaded() {
        return 1 == loadState;
    }

    /**
     * True once the last load has failed.
     */
    public boolean isFailed() {
        // Example: loadImage followed by onFailure sets loadState to 0, so this returns true until
        // a later success sets it to 1.
        return 0 == loadState;
    }

    public void reload() {
        if (TextUtils.isEmpty(imageUrl))
            return;
        // Starts a fresh request for the same URL, which shows the progress bar again.
        loadImage(imageUrl);
    }

    private ProgressBar progressBar;

    /**
     * Without a bar set through setLoadProgressBar, this method and hideProgress do nothing.
     */
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-private, and called from every listener callback.
     */
    void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
