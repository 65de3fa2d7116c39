/*
 * Turns a server-supplied verification string into a Bitmap for the given width and height.
 */
package com.jm.android.verifycode.image;

import android.graphics.Bitmap;

public interface VerifyCodeSupplier {
    public Bitmap createBitmap(String verifyImg, int width, int height);
}
