package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;

/**
 * ViewPager with the visibility shortcuts the cards use, and a switch for paging by swipe.
 */
public class JMViewPager extends ViewPager {

    private boolean slide = true;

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

    /** With false, swipes no longer change the page; setCurrentItem still does. */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
