package com.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flow layout of the search pages' word chips: the app's flow layout, which lays its children
 * out in rows and wraps at the right edge.
 */
public class FlowLayout extends com.jm.android.selrelor.views.FlowLayout {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
