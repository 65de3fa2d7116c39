/*
 * Fresco controller listener for the certificate image. The untyped final and intermediate
 * callbacks cast the image info to ImageInfo and route it to typed methods. The final one tells
 * DetailCertView the loaded width and height before the base class handles it.
 */
package com.jm.android.selrelor.detail.product.views;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class CertImageListener extends BaseControllerListener {
    final DetailCertView view;

    CertImageListener(DetailCertView certView) {
        this.view = certView;
    }


    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        this.onImageFinal(id,(ImageInfo) imageInfo,animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        this.onImageIntermediate(id, (ImageInfo) imageInfo);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }

    public void onImageFinal(String id, ImageInfo imageInfo, Animatable animatable) {
        // Width goes first, then height: a 300x120 image calls resizeCert(300, 120).
        int height = imageInfo.getHeight();
        int width = imageInfo.getWidth();

        this.view.resizeCert(width, height);
        super.onFinalImageSet(id, imageInfo, animatable);
    }

    public void onImageIntermediate(String id, ImageInfo imageInfo) {
        super.onIntermediateImageSet(id, imageInfo);
    }
}
