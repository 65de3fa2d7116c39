/*
 * A ListView that makes itself its own scroll listener, estimates scroll speed in items per second
 * from the time between changes of the first visible row, and passes scroll events on to four
 * optional listeners. onScroll records the visible range and decides whether images load now (slow
 * touch scrolling) or wait. onScrollStateChanged then loads on idle if the load was left waiting.
 * Both methods share the current and previous range fields and the isTouchIng, isFling and
 * isLoadAfterIdle flags.
 */
package com.selrelor.list.listhome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 商品列表页面使用的ListView
 * 滚动时测量滚动速度
 * 对外自定义了一个接口可以让第三方根据滚动速度做接下来的操作
 * 还增加了一个普通的监听，当滑动的时候会被调用
 */
public class ScrollListView extends ListView implements AbsListView.OnScrollListener {
    private CustomonScrollListener customonScrollListener = null;

    private ActionScrollListener actionScrollListener;
    private int mCurrentFirstVisibleItemPosition = 0;

    private int mCurrentVisibleItemCount = 0;

    private int mPreFirstVisibleItemPosition = 0;

    private int mPreVisibleItemCount = 0;

    private int previousFirstVisbleTime = 0;
    private long previousEventTime = 0;

    /**
     * Outside listener, stored by the overridden setOnScrollListener so it never replaces this
     * view as the framework-level listener.
     */
    private AbsListView.OnScrollListener mListener;

    /**
     * Set when the last range change was too fast or not a touch scroll, so the image load is left
     * for the next idle state.
     */
    private boolean isLoadAfterIdle = true;
    private boolean isTouchIng = false;
    private boolean isFling = false;
    private final int SCROOL_LOADIMAG_LESS = 8;
    private boolean mIsScroll = true;

    private CommonScrollListener mCommonScrollListener = null;

    public ScrollListView(Context context) {
        super(context);
        // Calls the parent method directly because the override below only stores the listener;
        // each constructor does this so onScroll and onScrollStateChanged are called at all.
        super.setOnScrollListener(this);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setOnCustomonScrollListener(
            CustomonScrollListener customonScrollListener) {
        this.customonScrollListener = customonScrollListener;
    }

    public void updateAdapters(BaseAdapter... mAdapters) {
        this.adapters = mAdapters;
    }

    public void setCommonScroll(CommonScrollListener commonScrollListener) {
        this.mCommonScrollListener = commonScrollListener;
    }

    public void setUnScroll() {
        mIsScroll = false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 提供设置监听的方法
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Does not call super, so the framework keeps sending events to this view, which forwards
        // them to l.
        mListener = l;
    }

    /**
     * 滚动状态变化时更新触摸/惯性滑动标记，并回调上层监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Without this listener the method returns before any state handling, so mListener gets no
        // state changes either.
        if (customonScrollListener == null)
        {
            return;
        }
        // Runs before the adapters check, so an array passed to updateAdapters during this
        // callback already counts for this event.
        customonScrollListener.updateAdapters();
        if (adapters == null) {
            return;
        }
        customonScrollListener.onScrollStateChanged(view, scrollState);
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isTouchIng = true;
            isFling = false;
            for (BaseAdapter adapter : adapters) {
            }
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            isFling = true;
            isTouchIng = true;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Runs only when onScroll left the load waiting: the flags are cleared and the current
            // range becomes the previous one before loading. When an immediate load already
            // happened, this branch is skipped and isTouchIng keeps its value.
            if (isLoadAfterIdle) {
                int PreLastVisibleItem = mPreFirstVisibleItemPosition
                        + mPreVisibleItemCount;
                int CurrentLastVisibleItem = mCurrentFirstVisibleItemPosition
                        + mCurrentVisibleItemCount;
                isFling = false;
                isTouchIng = false;
                mPreFirstVisibleItemPosition = mCurrentFirstVisibleItemPosition;
                mPreVisibleItemCount = mCurrentVisibleItemCount;
                loadImage();
            }
        }
        // 上层的回调
        if (mListener != null)
            mListener.onScrollStateChanged(view, scrollState);
    }

    private void loadImage() {
        if (adapters == null) {
            return;
        }
        for (BaseAdapter adapter : adapters) {
        }
    }
    private int previousFirstVisibleItem=0;
    private long previousEventTimeForSpeed=0;
    private double speed=0;

    /**
     * 监听滚动方法，计算滚动速度（每秒滚过的项数）并回调各监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Speed is sampled only when the first visible row changes, and the field keeps its last
        // value between changes. Example: a change 125 ms after the previous one gives 1 / 125 *
        // 1000 = 8.0 items per second. The first sample measures from time 0, giving a speed near
        // zero. Two changes in the same millisecond divide by zero, giving Infinity.
        if (previousFirstVisibleItem != firstVisibleItem) {
            long currTime = System.currentTimeMillis();
            long timeToScrollOneElement = currTime - previousEventTimeForSpeed;
            speed = ((double)1 / timeToScrollOneElement)*1000;
            previousFirstVisibleItem = firstVisibleItem;
            previousEventTimeForSpeed = currTime;
        }
        if (actionScrollListener != null) {
            actionScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, speed);
        }
        if (mCommonScrollListener != null) {
            mCommonScrollListener.onCommonScroll();
        }
        // When neither the first visible position nor the visible count changed, image logic is
        // skipped and the two listeners below are not called.
        if (mCurrentFirstVisibleItemPosition != firstVisibleItem
                || mCurrentVisibleItemCount != visibleItemCount) {
            mCurrentFirstVisibleItemPosition = firstVisibleItem;
            mCurrentVisibleItemCount = visibleItemCount;

            // 如果当前的滑动快的话，不加载图片
            double speed = 0;
            if (previousFirstVisbleTime != firstVisibleItem) {
                long currTime = System.currentTimeMillis();
                long timeToScrollOneElement = currTime - previousEventTime;
                speed = ((double)1 / timeToScrollOneElement)*1000;
                previousFirstVisbleTime = firstVisibleItem;
                previousEventTime = currTime;
            }

            // Example: speed 5 during a drag (isTouchIng true, isFling false) loads now and clears
            // isLoadAfterIdle. Speed 12, or any fling, sets isLoadAfterIdle so the idle state does
            // the load.
            if (speed < SCROOL_LOADIMAG_LESS && isTouchIng && !isFling) {
                isLoadAfterIdle = false;
                mPreFirstVisibleItemPosition = mCurrentFirstVisibleItemPosition;
                mPreVisibleItemCount = mCurrentVisibleItemCount;
                loadImage();
            } else {
                isLoadAfterIdle = true;
            }

            // 上层的回调
            if (customonScrollListener != null)
                customonScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            if (mListener != null)
                mListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
        }
    }

    private BaseAdapter[] adapters;

    /**
     * 自定义滚动监听接口，由第三方更新适配器并接收滚动回调
     */
    public interface CustomonScrollListener {
        void updateAdapters();

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount,
                int totalItemCount);
    }

    public void setActionScrollListener(ActionScrollListener actionScrollListener) {
        this.actionScrollListener = actionScrollListener;
    }

    public interface ActionScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount,
                      int totalItemCount, double speed);
    }

    public interface CommonScrollListener {
        void onCommonScroll();
    }
}
