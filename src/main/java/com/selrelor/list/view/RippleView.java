package com.selrelor.list.view;

import android.widget.RelativeLayout;
import android.content.Context;
import android.util.AttributeSet;

/**
 * TODO
 */
public class RippleView extends RelativeLayout {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
