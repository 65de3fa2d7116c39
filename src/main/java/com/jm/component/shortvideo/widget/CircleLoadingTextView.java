package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The loading text over the video list.
 */
public class CircleLoadingTextView extends AppCompatTextView {

    public CircleLoadingTextView(Context context) {
        super(context);
    }

    public CircleLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
