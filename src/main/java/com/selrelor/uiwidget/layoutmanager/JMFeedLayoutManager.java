package com.selrelor.uiwidget.layoutmanager;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for the feeds: items of different heights fill the spans column by column.
 */
public class JMFeedLayoutManager extends StaggeredGridLayoutManager {

    public JMFeedLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
