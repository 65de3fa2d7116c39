/*
 * A Runnable that saves bitmap to path through BitmapUtils2.saveBitmap; both fields must be set
 * before run, and an empty path or null bitmap makes the save do nothing.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;

/**
 * 保存bitmap的runnable对象
 */
final class SaveBitmapTask implements Runnable {
    String path;
    Bitmap bitmap;

    @Override
    public void run() {
        BitmapUtils2.saveBitmap(path, bitmap);
    }
}
