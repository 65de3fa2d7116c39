package com.jm.android.selrelor.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the indicator so that one tab stands in its middle, then clears the indicator's pending
 * selector.
 */
class TabScroller implements Runnable {
    final TabPageIndicator indicator;
    final View tabView;

    TabScroller(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.mTabSelector = null;
    }
}
