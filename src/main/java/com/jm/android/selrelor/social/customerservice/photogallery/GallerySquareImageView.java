/*
 * Keeps the image square by letting GalleryImageView measure first and then reusing the measured
 * width for both sides.
 */
package com.jm.android.selrelor.social.customerservice.photogallery;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 正方形ImageView
 */
public class GallerySquareImageView extends GalleryImageView {
    public GallerySquareImageView(Context context) {
        this(context, null);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is deliberately read from the width, so the height spec is ignored; a 300x200
        // result becomes 300x300.
        int height = getMeasuredWidth();
        setMeasuredDimension(width, height);
    }
}
