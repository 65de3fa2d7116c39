/*
 * An image-load listener that passes each finished image to the base activity's handler as message
 * 999, where it is bound to its view.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.jumeisdk.image.ImageLoadListener;
import com.jm.android.jumeisdk.g.model.ImageRef;

class ImageLoadCallback extends ImageLoadListener {
    final SelreLorBaseActivity activity;

    ImageLoadCallback(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(final ImageRef image) {
        // Skips null images, null or empty URLs, and images that are not a value in mImgViewHash,
        // so only images the activity still tracks are posted.
        if (image != null && image.getUrl() != null && image.getUrl().length() > 0 && activity.mImgViewHash.containsValue(image)) {
            Message msg = activity.mBaseActivityHandler.obtainMessage(999);
            msg.obj = image;
            activity.mBaseActivityHandler.sendMessage(msg);
        }
    }
}
