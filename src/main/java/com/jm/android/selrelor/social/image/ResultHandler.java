/*
 * Applies a LoadResult only while the view's tag still equals its URL, so a view re-tagged by a
 * newer load ignores stale bitmaps. When a callback is present it receives the bitmap instead, and
 * the view is left unchanged.
 */
package com.jm.android.selrelor.social.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ResultHandler implements Handler.Callback {
    final ImageLoader loader;

    ResultHandler(ImageLoader loader) {
        this.loader = loader;
    }

    public boolean handleMessage(Message msg) {
        ImageLoader.LoadResult loadResult = (ImageLoader.LoadResult) msg.obj;
        ImageView imageView = loadResult.view;
        Bitmap bitmap = loadResult.bitmap;
        String str = loadResult.url;
        if (imageView.getTag().toString().equals(str)) {
            if (loadResult.callback != null) {
                loadResult.callback.onBitmapLoaded(bitmap);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        return false;
    }
}
