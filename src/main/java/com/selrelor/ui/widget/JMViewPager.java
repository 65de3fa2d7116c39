package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

/**
 * ViewPager with the visibility shortcuts the cards use.
 */
public class JMViewPager extends ViewPager {

    public JMViewPager(Context context) {
        super(context);
    }

    public JMViewPager(Context context, AttributeSet attrs) {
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
