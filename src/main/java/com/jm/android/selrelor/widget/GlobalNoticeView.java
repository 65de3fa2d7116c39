/*
 * A LinearLayout subclass with no behaviour of its own: each constructor only passes its arguments
 * to the superclass.
 */
package com.jm.android.selrelor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GlobalNoticeView extends LinearLayout {

    public GlobalNoticeView(Context context) {
        super(context);
    }

    public GlobalNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Silences the lint API-level warning for the three-argument super constructor.
     */
    @SuppressLint("NewApi")
    public GlobalNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
