/*
 * Runnable that passes its path and bitmap fields to BitmapUtils2.saveBitmap when run.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;

final class BitmapSaveTask implements Runnable {
    String path;
    Bitmap bitmap;

    BitmapSaveTask() {
    }

    @Override
    public void run() {
        BitmapUtils2.saveBitmap(path, bitmap);
    }
}
