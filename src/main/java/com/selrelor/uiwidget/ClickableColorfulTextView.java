package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for {@link com.jm.android.selrelor.views.ClickableColorfulTextView}.
 */
public class ClickableColorfulTextView extends com.jm.android.selrelor.views.ClickableColorfulTextView {

    public ClickableColorfulTextView(Context context) {
        super(context);
    }

    public ClickableColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableColorfulTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
