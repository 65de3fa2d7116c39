package com.jm.android.selrelor.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters that ScroolListView drives: it is told how many rows fit on screen,
 * whether the list is being scrolled, and which rows are visible once it stops, so that a subclass
 * can defer image loading while scrolling and load only the visible rows afterwards.
 */
public abstract class SelrelorBaseAdapter extends BaseAdapter {

    protected int visibleLimit = Integer.MAX_VALUE;
    protected boolean scrolling = false;
    protected int firstVisible = 0;
    protected int visibleCount = 0;

    public void setVisibleLimit(int limit) {
        this.visibleLimit = limit;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /** Records the rows on screen and redraws them. */
    public void updateVisibleRange(int firstVisibleItem, int visibleItemCount) {
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        notifyDataSetChanged();
    }
}
