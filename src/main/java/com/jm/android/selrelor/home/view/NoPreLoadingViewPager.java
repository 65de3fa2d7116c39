package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The special-recommend pager: keeps no more pages beside the current one than ViewPager must
 * (one on each side), reports page changes to a single PageChangeListener and lets go of it in
 * release().
 */
public class NoPreLoadingViewPager extends ViewPager {

    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private PageChangeListener pageChangeListener;

    public NoPreLoadingViewPager(Context context) {
        super(context);
    }

    public NoPreLoadingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the listener set before. */
    public void setOnPageChangeListener(PageChangeListener listener) {
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    /** Called when the screen goes: drops the listener. */
    public void release() {
        setOnPageChangeListener(null);
    }
}
