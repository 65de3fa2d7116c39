/*
 * Fresco controller listener that records an image's load result in
 * LoadingCompactImageView.loadState and hides that view's progress indicator once any result
 * arrives. It sets 1 for a final or intermediate image and 0 for a failure.
 */
package com.jm.android.selrelor.detail.product.views;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class LoadingImageListener extends BaseControllerListener {

    final LoadingCompactImageView view;

    LoadingImageListener(LoadingCompactImageView view) {
        this.view = view;
    }

    /**
     * Casts the untyped info to ImageInfo and goes through notifyFinalImageSet, so outside callers
     * and Fresco share one path.
     */
    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        notifyFinalImageSet(id, (ImageInfo) imageInfo, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        notifyIntermediateImageSet(id, (ImageInfo) imageInfo);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The state is set before the base listener and hideProgress run, so it already reads 0
        // when they do.
        view.loadState = 0;
        super.onFailure(id, throwable);
        view.hideProgress();
    }

    public void notifyFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        view.loadState = 1;
        super.onFinalImageSet(id, imageInfo, anim);
        view.hideProgress();
    }

    public void notifyIntermediateImageSet(String id, ImageInfo imageInfo) {
        // An intermediate image already counts as loaded, and a later failure resets the state to
        // 0.
        view.loadState = 1;
        super.onIntermediateImageSet(id, imageInfo);
        view.hideProgress();
    }

}
