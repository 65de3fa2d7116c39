/*
 * Background thread that calls the dialog's downloadImage on imageUrl and posts the result as a
 * what-1 message to the dialog's imageHandler, which applies it on its own thread.
 */
package com.jm.android.selrelor.detail.dialog;

import android.graphics.drawable.Drawable;
import android.os.Message;

class ImageLoaderThread extends Thread {

    final BrandAuthDialog dialog;

    ImageLoaderThread(BrandAuthDialog dialog) {

        this.dialog = dialog;
    }

    public void run() {

        Drawable drawable = dialog.downloadImage(dialog.imageUrl);

        Message msg = dialog.imageHandler.obtainMessage();
        msg.what = 1;
        msg.obj = drawable;
        dialog.imageHandler.sendMessage(msg);
    }
}
