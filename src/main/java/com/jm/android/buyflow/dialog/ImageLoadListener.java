/*
 * Receives Fresco load callbacks for the payment status dialog's image. On a final image it moves
 * the dialog from loading to shown and cancels the pending timeout. Intermediate results and
 * failures are ignored, so a failed load is left for the timeout handler to resolve.
 */
package com.jm.android.buyflow.dialog;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends BaseControllerListener {

    final PaymentStatusDialog dialog;

    ImageLoadListener(PaymentStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        onImageLoaded(id, info, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        ImageInfo info = (ImageInfo) imageInfo;
        onIntermediateLoaded(id, info);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        //no-op
    }

    public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
        // A null info leaves the state unchanged and the timeout still pending.
        if (imageInfo != null) {
            this.dialog.loaded = true;
            this.dialog.state = 2;
            this.dialog.bindImageClick();
            this.dialog.loadingView.setVisibility(View.GONE);
            // Removing message 1 cancels the scheduled timeout, because loading finished first.
            this.dialog.timeoutHandler.removeMessages(1);
        }
    }

    public void onIntermediateLoaded(String id, ImageInfo imageInfo) {
        //no-op
    }
}
