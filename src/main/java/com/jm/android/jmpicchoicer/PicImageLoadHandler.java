/*
 * Runs for each load result, from cache or a fresh decode, and sets the bitmap only while the
 * view's tag still matches the result's url.
 */
package com.jm.android.jmpicchoicer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PicImageLoadHandler implements Handler.Callback {
    final PicImageLoader loader;

    PicImageLoadHandler(PicImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(Message message) {
        PicImageLoader.ImageLoadResult result = (PicImageLoader.ImageLoadResult) message.obj;
        ImageView view = result.view;
        Bitmap bitmap = result.bitmap;
        String url = result.url;
        String tagUrl = view.getTag().toString();
        // A recycled view retagged with another url fails this check, so the stale bitmap and its
        // callback are both dropped.
        if (tagUrl.equals(url)) {
            view.setImageBitmap(bitmap);
            if (result.callback != null)
                result.callback.onLoadSucceeded(url, view, bitmap);
        }
        return false;
    }
}
