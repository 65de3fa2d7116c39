/*
 * A LinearLayout base for payment row widgets whose refresh hook does nothing here; subclasses
 * override it to redraw from their stored data.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseItemWight extends LinearLayout {

    public BaseItemWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void refresh() {

    }

}
