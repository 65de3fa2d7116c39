package com.jm.android.selrelor.social.utils;

import android.graphics.Bitmap;

/**
 * Process-wide holder shared by the picture edit screens: whether a picture is being shared
 * (cleared when an edit or crop result comes back) and the last bitmap kept for the product edit
 * background.
 */
public class BitmapHolder {

    public static boolean sharePicEnabled;

    static Bitmap cachedBitmap;

    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
}
