package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for {@link com.jm.android.selrelor.views.MGridView}.
 */
public class MGridView extends com.jm.android.selrelor.views.MGridView {

    public MGridView(Context context) {
        super(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
