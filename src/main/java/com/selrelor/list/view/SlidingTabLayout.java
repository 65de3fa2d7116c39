package com.selrelor.list.view;

import android.widget.HorizontalScrollView;
import android.content.Context;
import android.util.AttributeSet;

/**
 * TODO
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
