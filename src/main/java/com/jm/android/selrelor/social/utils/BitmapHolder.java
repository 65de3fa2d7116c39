package com.jm.android.selrelor.social.utils;

import android.graphics.Bitmap;

/**
 * Process-wide hand-over between the picture screens: sharePicEnabled tells whether the edited
 * picture may be shared, and the cached bitmap (null until one is held) is the backdrop that the
 * product edit screen shows.
 */
public class BitmapHolder {
    public static boolean sharePicEnabled;

    static Bitmap cachedBitmap;

    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
}
