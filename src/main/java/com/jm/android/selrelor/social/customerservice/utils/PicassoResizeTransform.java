/*
 * Picasso transformation that scales a bitmap down so its area becomes 40% of the source, then
 * recycles the source once the scaled copy exists; if scaling throws, transform prints the stack
 * trace and returns null in place of a bitmap.
 */
package com.jm.android.selrelor.social.customerservice.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.Transformation;

public class PicassoResizeTransform implements Transformation {
    private static final String TAG = "CService.ResizeTrans";

    @Override
    public Bitmap transform(Bitmap sourceBitmap) {
        Bitmap bitmap = null;
        try {
            bitmap = cropBitmap(sourceBitmap, 0.4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private Bitmap cropBitmap(Bitmap bitmap, double ratio) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The square root makes the area, not each side, shrink to the ratio: a 1000x500 bitmap
        // becomes 632x316.
        ratio = Math.sqrt(ratio);
        int h2 = (int)(h * ratio);
        int w2 = (int)(w * ratio);
        Bitmap nBitmap = Bitmap.createScaledBitmap(bitmap, w2, h2, true);
        Log.i(TAG, "cropBitmap");
        bitmap.recycle();
        return nBitmap;
    }

    @Override
    public String key() {
        return "resize";
    }
}
