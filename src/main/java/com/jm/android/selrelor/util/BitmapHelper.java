/*
 * Wraps a Bitmap in a BitmapDrawable built without a Resources argument.
 */
package com.jm.android.selrelor.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BitmapHelper {
    public static Drawable toDrawable(Bitmap bitmap){
        return new BitmapDrawable(bitmap);
    }
}
