/*
 * Wraps a decoded Bitmap in a BitmapDrawable so code that needs a Drawable can use the bitmap
 * directly.
 */
package com.jm.android.selrelor.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Drawable toDrawable(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }
}
