/*
 * A ListView with a footer that the user can drag up to load more. Moves while the last row is
 * visible grow the footer's bottom margin; on release a margin over 25 px starts a load, and a
 * Scroller then shrinks the margin back to zero frame by frame in computeScroll. The view
 * registers itself as its own scroll listener to cache totalItemCount, forwarding every event to
 * the listener set through setOnScrollListener.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * ListView with a Load More footer
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private OnScrollListener scrollListener;
    private LoadMoreListener loadListener;
    private Scroller scroller;

    private boolean pullLoadEnabled;
    private int scrollingBack;
    private boolean loading;
    /**
     * -1 marks that no touch position is known yet.
     */
    private float lastY = -1;
    private int totalItemCount;
    public XListViewFooter footer;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator()); // 滚动实例
        // super is used because the override below only stores the caller's listener; this view
        // must stay the registered one to cache totalItemCount.
        super.setOnScrollListener(this); // listView的滚动监听
        footer = new XListViewFooter(context); // 底部添加的view
    }

    private boolean footerAdded = false;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer row is added only once, before the first adapter is set, however often
        // setAdapter is called.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer); // 添加底部footerView
        }
        super.setAdapter(adapter);
    }

    /**
     * enable pull load more feature 设置可加载的
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // loading stays true after a load until this is called again with true; while it is
            // true, dragging no longer changes the footer's hint state.
            loading = false;
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    startLoadMore();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 通知监听者
     */
    private void notifyScrollAttach() {
        if (scrollListener instanceof ScrollAttachListener) {
            ScrollAttachListener attachListener = (ScrollAttachListener) scrollListener;
            attachListener.attachTo(this);
        }
    }

    private void updateFooter(float delta) {
        // A negative result is dropped by setBottomMargin, leaving the old margin in place.
        int newHeight = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {
            // 25 is in raw pixels and matches the release check in onTouchEvent.
            if (newHeight > 25) {
                footer.setState(XListViewFooter.STATE_READY);
            } else {
                footer.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footer.setBottomMargin(newHeight);
    }

    private void resetFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollingBack = XListViewFooter.SCROLLBACK_FOOTER;
            // Scrolls from the current margin to 0 over 400 ms; computeScroll applies each step.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * 开启加载更多的功能
     */
    private void startLoadMore() {
        loading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when the view received no ACTION_DOWN.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Acts only with the last adapter row in view and either the footer already pulled
                // out or the finger moving up; the 1.8 divisor damps the drag, so moving up 36 px
                // adds 20 px of margin.
                if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // 最后一条可见并且已滑上
                    updateFooter(-deltaY / 1.8f);
                }
                break;
            default:
                // Up, cancel and any other action reset the tracked position.
                lastY = -1; // reset，不在头部或者底部了
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled && footer.getBottomMargin() > 25) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the scroll-back runs; postInvalidate schedules the next frame and the attach
        // listener is told at each step.
        if (scroller.computeScrollOffset()) {
            footer.setBottomMargin(scroller.getCurrY());
            postInvalidate();
            notifyScrollAttach();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored rather than passed to super, so this view keeps receiving scroll events and
        // forwards them.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Cached for onTouchEvent, which compares it with getLastVisiblePosition.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void setXListViewListener(LoadMoreListener l) {
        loadListener = l;
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * attachTo while the footer scrolls back.
     */
    public interface ScrollAttachListener extends OnScrollListener {

        void attachTo(View view);
    }

    public interface LoadMoreListener {

        void onLoadMore();
    }
}
