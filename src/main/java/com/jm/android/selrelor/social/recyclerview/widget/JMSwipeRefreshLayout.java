/*
 * A SwipeRefreshLayout whose layout pass catches any exception from the base class and prints its
 * stack trace instead of letting it propagate.
 */
package com.jm.android.selrelor.social.recyclerview.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class JMSwipeRefreshLayout extends SwipeRefreshLayout {
    public JMSwipeRefreshLayout(Context context) {
        super(context);
    }

    public JMSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // If the base layout throws partway, children may stay partly positioned, and nothing here
        // asks for another layout.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
