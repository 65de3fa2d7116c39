/*
 * Sets the bitmap that ImageLoadTask fetched as the background of the task's TextView.
 * ImageLoadTask posts this to its UI handler.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BackgroundSetter implements Runnable {
    final ImageLoadTask task;
    final Bitmap bitmap;

    BackgroundSetter(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap leaves the view's current background as it is.
        if (bitmap != null) {
            task.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
