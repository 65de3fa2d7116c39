/*
 * Makes a TextView measure one third as tall as it is wide, keeping the width TextView computes
 * and replacing its measured height.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 高度为宽度三分之一的TextView
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division rounds down: a 100 px width gives a 33 px height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / 3); // 高度取宽度的三分之一
    }
}
