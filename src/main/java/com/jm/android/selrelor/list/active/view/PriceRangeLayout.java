/*
 * A FlexboxLayout that only keeps the Context it was built with; all layout behaviour comes from
 * FlexboxLayout.
 */
package com.jm.android.selrelor.list.active.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class PriceRangeLayout extends FlexboxLayout {
    private Context context;
    public PriceRangeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public PriceRangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
