package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout with the visibility shortcuts the cards use.
 */
public class JMFrameLayout extends FrameLayout {

    public JMFrameLayout(Context context) {
        super(context);
    }

    public JMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the view and frees its space. */
    public void setGone() {
        setVisibility(GONE);
    }

    public void setVisible() {
        setVisibility(VISIBLE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
