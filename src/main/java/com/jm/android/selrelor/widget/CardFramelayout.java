/*
 * A plain FrameLayout that adds no behavior of its own and only marks itself as a CardContainer,
 * with the two usual constructors.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardFramelayout extends FrameLayout implements CardContainer {

    public CardFramelayout(Context context) {
        super(context);
    }

    public CardFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
