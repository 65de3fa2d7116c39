/*
 * Handles the result of an image crop for ImgURLActivity. On success, the cropped file at path is
 * decoded and Base64-encoded with the activity's crop utilities, and the text goes to the bean's
 * success callback. Any other outcome calls the bean's error callback.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.selrelor.usercenter.ImgCropUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImgURLActivity$4 implements ImgCropUtils.ImgCropListener {
    final ImgURLActivity activity;
    
    ImgURLActivity$4(final ImgURLActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCropFinish(final boolean success, final ImgCropUtils.ImgCropBean imgCropBean, final Uri uri, final String path) {
        // With no bean there are no callbacks to call, so the result is dropped silently.
        if (imgCropBean == null) {
            return;
        }
        if (success) {
            final Bitmap decodeFile = NBSBitmapFactoryInstrumentation.decodeFile(path);
            if (decodeFile != null) {
                final String bitmapToBase64 = this.activity.cropUtils.bitmapToBase64(decodeFile);
                // An empty encoding counts as failure and falls through to the error callback, as
                // do a failed crop and a file that cannot be decoded.
                if (!TextUtils.isEmpty(bitmapToBase64)) {
                    this.activity.invokeCallbackWithData(imgCropBean.successCallback, bitmapToBase64);
                    return;
                }
            }
        }
        this.activity.invokeCallback(imgCropBean.errorCallback);
    }
}
