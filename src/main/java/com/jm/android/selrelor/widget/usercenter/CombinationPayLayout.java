/*
 * Extends the library's CombinationPayLayout and only forwards the three standard view
 * constructors, so the layout gets a class name in this app's package.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.content.Context;
import android.util.AttributeSet;

public class CombinationPayLayout extends com.selrelor.usercenter.lib.widget.CombinationPayLayout {
    public CombinationPayLayout(Context context) {
        super(context);
    }

    public CombinationPayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinationPayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
