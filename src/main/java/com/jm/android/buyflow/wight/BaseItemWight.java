/*
 * LinearLayout base for single rows in a payment list. refresh is an empty hook that subclasses
 * override and that BaseLayoutWight.refreshChildren calls on each such child.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseItemWight extends LinearLayout {
    public BaseItemWight(Context context) {
        this(context, null);
    }

    public BaseItemWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void refresh() {

    }
}
