package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for {@link com.jm.android.selrelor.views.AutoMeasureHeightListView}.
 */
public class AutoMeasureHeightListView extends com.jm.android.selrelor.views.AutoMeasureHeightListView {

    public AutoMeasureHeightListView(Context context) {
        super(context);
    }

    public AutoMeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
