/*
 * Plain holder for an image's width, height, ratio and bitmap.
 */
package com.jm.android.selrelor.home.bean;

import android.graphics.Bitmap;

public class ImageInfo2 {
    public int width;
    public int height;
    public float ratio;
    public Bitmap bitmap;
}
