/*
 * Registers itself as the ListView's only scroll listener and fans each callback out to up to four
 * optional listeners, while keeping its own visible-range and speed state. onScroll measures items
 * per second whenever the first visible row changes. Slow touch scrolls push the new range to
 * every SelrelorBaseAdapter in adapters at once. Flings and fast scrolls leave fastScroll set, so
 * onScrollStateChanged does that work when the list reaches idle. onLayout separately tells the
 * adapter passed to setAdapter how many rows fit on screen.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jm.android.selrelor.adapter.SelrelorBaseAdapter;

/**
 * ListView that tracks which rows are visible and how fast they pass, and tells SelrelorBaseAdapter
 * instances which range to update. During fast scrolling that work waits until the list is idle.
 */
public class ScroolListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Set through setAdapters and separate from the adapter given to setAdapter; only its
     * SelrelorBaseAdapter entries are updated, and while it is null onScrollStateChanged stops
     * right after updateAdapters.
     */
    private BaseAdapter[] adapters;

    private CustomScrollListener customScrollListener;
    private ActionScrollListener actionScrollListener;
    private AbsListView.OnScrollListener externalScrollListener;

    /**
     * Latest range seen by onScroll; refreshAdapters sends exactly these two values.
     */
    private int firstVisibleItem;
    private int visibleItemCount;

    /**
     * Range at the last refresh, written on each slow-scroll refresh and on idle after a fast
     * scroll.
     */
    private int lastFirstVisibleItem;
    private int lastVisibleItemCount;

    /**
     * Reference point for the speed that decides slow versus fast; kept apart from
     * lastElementItem, which only feeds ActionScrollListener.
     */
    private int lastSpeedItem;
    private long lastSpeedTime;
    /**
     * Starts true, so the first idle state after construction refreshes the adapters.
     */
    private boolean fastScroll;
    private boolean isScrolling;
    private boolean isFling;
    /**
     * Items per second; speeds below this count as slow.
     */
    private final int defaultLimit = 8;

    private SelrelorBaseAdapter selrelorAdapter = null;

    /**
     * Cleared by setUnScroll; when false, onLayout no longer narrows the adapter's visible limit.
     */
    private boolean scrollable = true;

    private CommonScrollListener commonScrollListener = null;

    private int lastElementItem = 0;
    private long lastElementTime = 0;
    private double scrollSpeed = 0;

    public ScroolListView(Context context) {
        super(context);
        customScrollListener = null;

        firstVisibleItem = 0;
        visibleItemCount = 0;

        lastFirstVisibleItem = 0;
        lastVisibleItemCount = 0;

        lastSpeedItem = 0;
        lastSpeedTime = 0;

        fastScroll = true;
        isScrolling = false;
        isFling = false;

        super.setOnScrollListener(this);
    }

    public ScroolListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        customScrollListener = null;

        firstVisibleItem = 0;
        visibleItemCount = 0;

        lastFirstVisibleItem = 0;
        lastVisibleItemCount = 0;

        lastSpeedItem = 0;
        lastSpeedTime = 0;

        fastScroll = true;
        isScrolling = false;
        isFling = false;

        super.setOnScrollListener(this);
    }

    public ScroolListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        customScrollListener = null;

        firstVisibleItem = 0;
        visibleItemCount = 0;

        lastFirstVisibleItem = 0;
        lastVisibleItemCount = 0;

        lastSpeedItem = 0;
        lastSpeedTime = 0;

        fastScroll = true;
        isScrolling = false;
        isFling = false;


        super.setOnScrollListener(this);
    }

    public void setOnCustomonScrollListener(
            CustomScrollListener customonScrollListener) {
        customScrollListener = customonScrollListener;
    }

    public void setAdapters(BaseAdapter... adapters) {
        this.adapters = adapters;
    }

    public void setCommonScroll(CommonScrollListener commonScrollListener) {
        this.commonScrollListener = commonScrollListener;
    }

    /**
     * Must be called before setAdapter, because that is where the unlimited visible limit is
     * applied.
     */
    public void setUnScroll() {
        this.scrollable = false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only a SelrelorBaseAdapter is remembered; any other adapter leaves selrelorAdapter
        // unchanged.
        if (null != adapter && adapter instanceof SelrelorBaseAdapter) {
            selrelorAdapter = (SelrelorBaseAdapter) adapter;
            if (!scrollable) {
                // A non-scrolling list gets Integer.MAX_VALUE, so the adapter treats every row as
                // visible.
                selrelorAdapter.setVisibleLimit(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Counts rows on screen after each layout: first 3 and last 10 give num 7, so the limit
        // becomes 8. A single row gives 0 and an empty list gives a negative number, and both
        // leave the limit as it was.
        int num = getLastVisiblePosition() - getFirstVisiblePosition();

        if (num > 0 && null != selrelorAdapter && scrollable) {
            selrelorAdapter.setVisibleLimit(num + 1);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener instead of handing it to the ListView, so the constructors'
        // registration of this stays in force and the stored listener only receives forwarded
        // calls.
        externalScrollListener = l;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // updateAdapters fires on every state change, even with no adapters set. Everything after
        // it, including forwarding to the external listener, runs only when both adapters and
        // customScrollListener are set.
        if (customScrollListener != null) {
            customScrollListener.updateAdapters();
        }

        if (adapters == null) {
            return;
        }

        if (customScrollListener != null) {
            customScrollListener.onScrollStateChanged(view, scrollState);

            // Touch scrolling marks every SelrelorBaseAdapter as scrolling, while a fling only
            // updates the two flags and leaves the adapters as they are.
            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                isScrolling = true;
                isFling = false;


                for (BaseAdapter adapter : adapters) {
                    if (adapter instanceof SelrelorBaseAdapter) {
                        SelrelorBaseAdapter selrelorBaseAdapter = (SelrelorBaseAdapter) adapter;

                        selrelorBaseAdapter.setScrolling(isScrolling);
                    }
                }
            } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                isFling = true;
                isScrolling = true;
            } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // Only a scroll that ended fast refreshes here, because a slow one already
                // refreshed in onScroll; the current range is saved as the last one before
                // refreshing.
                if (fastScroll) {
                    int prevSum = lastFirstVisibleItem + lastVisibleItemCount;
                    int currSum = firstVisibleItem + visibleItemCount;

                    isFling = false;
                    isScrolling = false;

                    lastFirstVisibleItem = firstVisibleItem;
                    lastVisibleItemCount = visibleItemCount;
                    refreshAdapters();
                }
            }
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    /**
     * Clears each adapter's scrolling flag and hands it the range from the latest onScroll.
     */
    private void refreshAdapters() {
        if (adapters != null) {
            for (BaseAdapter adapter : adapters) {
                if (adapter instanceof SelrelorBaseAdapter) {
                    SelrelorBaseAdapter selrelorBaseAdapter = (SelrelorBaseAdapter) adapter;

                    selrelorBaseAdapter.setScrolling(false);
                    selrelorBaseAdapter.updateVisibleRange(firstVisibleItem, visibleItemCount);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // speed in items per second, measured when the first visible item changes
        if (lastElementItem != firstVisibleItem) {
            // This speed goes only to ActionScrollListener and is recomputed on every first-row
            // change, even when the range check below fails. A change 125 ms after the previous
            // one gives 1 / 125 * 1000 = 8, and between changes the previous value is reported
            // again.
            long currTime = System.currentTimeMillis();
            long timeToScrollOneElement = currTime - lastElementTime;
            // The division is done in double, so two changes within the same millisecond give
            // positive infinity instead of throwing.
            scrollSpeed = (double) 1 / timeToScrollOneElement * 1000;
            lastElementItem = firstVisibleItem;
            lastElementTime = currTime;
        }

        if (actionScrollListener != null) {
            actionScrollListener.onActionScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, scrollSpeed);
        }

        if (commonScrollListener != null) {
            commonScrollListener.onCommonScroll();
        }


        // Everything below runs only when the visible range changed, so repeated calls with the
        // same range reach neither the speed check nor the custom and external listeners.
        if (this.firstVisibleItem != firstVisibleItem || this.visibleItemCount != visibleItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;

            // Stays 0 when only visibleItemCount changed, which counts as slow. On the first
            // change lastSpeedTime is still 0, so the elapsed time is the whole clock value and
            // the speed comes out near zero.
            double speed = 0;
            if (lastSpeedItem != firstVisibleItem) {
                long currTime = System.currentTimeMillis();
                long timeToScrollOneElement = currTime - lastSpeedTime;
                speed = (double) 1 / timeToScrollOneElement * 1000;
                lastSpeedItem = firstVisibleItem;
                lastSpeedTime = currTime;
            }

            // slow touch scrolling refreshes the adapters right away
            if (speed < defaultLimit && isScrolling && !isFling) {
                // Example: a first-row change 200 ms after the last gives 5 items per second,
                // below 8, so touch scrolling refreshes now. At 50 ms it gives 20, so fastScroll
                // is set and the refresh waits for idle. A fling always takes the else branch.
                fastScroll = false;
                lastFirstVisibleItem = this.firstVisibleItem;
                lastVisibleItemCount = this.visibleItemCount;
                refreshAdapters();
            } else {
                fastScroll = true;
            }

            if (customScrollListener != null) {
                customScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public void setActionScrollListener(ActionScrollListener actionScrollListener) {
        this.actionScrollListener = actionScrollListener;
    }

    /**
     * Receives every onScroll call along with the speed from the first-row check, even when the
     * visible range did not change.
     */
    public interface ActionScrollListener {
        void onActionScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, double scrollSpeed);
    }

    /**
     * updateAdapters is called at the start of every state change, before adapters is checked.
     */
    public interface CustomScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void updateAdapters();

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Called on every onScroll, before the range check.
     */
    public interface CommonScrollListener {
        void onCommonScroll();
    }
}
