/*
 * A CompactImageView with rounded corners. Every constructor funnels into the three-argument one,
 * which sets a corner radius of 5 through roundedCornerRadius.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.imageloadercompact.CompactImageView;

/**
 * 圆角图片控件 {@link com.android.imageloadercompact.CompactImageView}
 */

public class RoundCompatImageView extends CompactImageView {

    public RoundCompatImageView(Context context) {
        this(context, null);
    }

    public RoundCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundedCornerRadius(5);
    }
}
