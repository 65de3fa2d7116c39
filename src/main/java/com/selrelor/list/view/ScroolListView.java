/*
 * A ListView that is always its own scroll listener. The constructors register this with the
 * superclass, while the overridden setOnScrollListener only stores an outside listener that both
 * callbacks forward to. onScroll computes a speed in items per second whenever the first visible
 * item changes, and the state callback records whether the list is being dragged or flung. A slow
 * drag runs loadImage during scrolling and skips the idle load; otherwise loadImage waits until
 * the list goes idle. Speed, common, custom and outside listeners are each notified under
 * different conditions.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 滑动ListView
 */
public class ScroolListView extends ListView implements AbsListView.OnScrollListener {
    private ActionScrollListener actionScrollListener;
    private CustomonScrollListener customonScrollListener = null;
    private AbsListView.OnScrollListener mListener;
    /**
     * Supplied through updateAdapters; while it is null, loadImage and the state callback stop
     * early.
     */
    private BaseAdapter[] adapters;

    /**
     * The current pair holds the last distinct visible window seen in onScroll; the "pre" pair
     * copies it whenever loadImage runs.
     */
    private int mCurrentFirstVisibleItemPosition = 0;
    private int mCurrentVisibleItemCount = 0;
    private int mPreFirstVisibleItemPosition = 0;
    private int mPreVisibleItemCount = 0;
    private int previousFirstVisbleTime = 0;
    private long previousEventTime = 0;
    /**
     * False after a slow drag has already loaded images, so the idle branch does not load again.
     */
    private boolean isLoadAfterIdle = true;// 判断是空闲还是在滑动中
    private boolean isTouchIng = false;
    private boolean isFling = false;
    /**
     * Measured in items per second, the same unit as the speeds computed in onScroll.
     */
    private final int SCROOL_LOADIMAG_LESS = 8;//低于此速度时在滑动中加载图片

    public ScroolListView(Context context) {
        super(context);
        // Registers through super because this class's setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    public ScroolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public ScroolListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setOnCustomonScrollListener(CustomonScrollListener customonScrollListener) {
        this.customonScrollListener = customonScrollListener;
    }

    public void updateAdapters(BaseAdapter... adapters) {
        this.adapters = adapters;
    }

    private boolean mIsScroll = true;

    public interface CommonScrollListener {
        void onCommonScroll();
    }

    private CommonScrollListener mCommonScrollListener = null;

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
        int visibleCount = getLastVisiblePosition() - getFirstVisiblePosition();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Keeps the caller's listener for forwarding without replacing this view as the real
        // listener.
        mListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All state tracking and the forward to the outside listener happen only while a custom
        // listener is set; its updateAdapters runs before the null-adapters check returns.
        if (customonScrollListener != null) {
            customonScrollListener.updateAdapters();
            if (adapters == null) {
                return;
            }
            customonScrollListener.onScrollStateChanged(view, scrollState);
            int lastPosition;
            int currentLastPosition;
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                isTouchIng = true;// 触摸在滑动
                isFling = false;
                for (BaseAdapter baseAdapter : adapters) {

                }

            } else if (scrollState == SCROLL_STATE_FLING) {
                isFling = true;
                isTouchIng = true;// 触摸在滑动

            } else if (scrollState == SCROLL_STATE_IDLE && isLoadAfterIdle) {
                // Reached only on idle when no slow-drag load happened; the previous window is set
                // to the current one before loading.
                lastPosition = mPreFirstVisibleItemPosition + mPreVisibleItemCount;
                currentLastPosition = mCurrentFirstVisibleItemPosition + mCurrentVisibleItemCount;
                isFling = false;
                isTouchIng = false;
                mPreFirstVisibleItemPosition = mCurrentFirstVisibleItemPosition;
                mPreVisibleItemCount = mCurrentVisibleItemCount;
                loadImage();
            }
            if (mListener != null) {
                mListener.onScrollStateChanged(view, scrollState);
            }
        }
    }


    private void loadImage() {
        if (adapters == null)
            return;
        for (BaseAdapter baseAdapter : adapters) {

        }
    }

    /**
     * 用于计算滚动速度
     */
    private int previousFirstVisibleItem = 0;
    private long previousEventTimeForSpeed = 0;
    private double speed = 0.00;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //计算对应的滚动速度
        if (previousFirstVisibleItem != firstVisibleItem) {
            long currTime = System.currentTimeMillis();
            long timeToScrollOneElement = currTime - previousEventTimeForSpeed;
            double speed = ((double) 1 / timeToScrollOneElement) * 1000;
            previousFirstVisibleItem = firstVisibleItem;
            previousEventTimeForSpeed = currTime;
            this.speed = speed;
        }
        //回调滚动速度
        if (actionScrollListener != null)
            actionScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, speed);

        if (mCommonScrollListener != null) {
            mCommonScrollListener.onCommonScroll();
        }

        // When the window is unchanged, the custom and outside listeners are not told about this
        // call; only the speed and common listeners have been notified.
        if (mCurrentFirstVisibleItemPosition == firstVisibleItem && mCurrentVisibleItemCount == visibleItemCount)
            return;

        mCurrentFirstVisibleItemPosition = firstVisibleItem;
        mCurrentVisibleItemCount = visibleItemCount;

        double _speed = 0.00;
        //计算对应的滚动速度
        if (previousFirstVisbleTime != firstVisibleItem) {
            long currTime = System.currentTimeMillis();
            long timeToScrollOneElement = currTime - previousEventTime;
            double speedTmp = ((double) 1 / timeToScrollOneElement) * 1000;
            previousFirstVisbleTime = firstVisibleItem;
            previousEventTime = currTime;
            _speed = speedTmp;
        }
        //滑动速度很小的情况下，滑动加载图片。
        if (_speed < SCROOL_LOADIMAG_LESS && (isTouchIng && !isFling)) {
            isLoadAfterIdle = false;
            mPreFirstVisibleItemPosition = mCurrentFirstVisibleItemPosition;
            mPreVisibleItemCount = mCurrentVisibleItemCount;
            loadImage();
        } else {
            isLoadAfterIdle = true;
        }

        if (customonScrollListener != null) {
            customonScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mListener != null) {
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setActionScrollListener(ActionScrollListener actionScrollListener) {
        this.actionScrollListener = actionScrollListener;
    }

    /**
     * 滚动速度监听
     */
    public interface ActionScrollListener {
        /**
         * @param view
         * @param firstVisibleItem
         * @param visibleItemCount
         * @param totalItemCount
         * @param speed            每秒滚过的条目数
         */
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, double speed);
    }

    /**
     * 自定义滚动监听
     */
    public interface CustomonScrollListener {
        /**
         * Called at the start of every scroll-state change, before the adapters null check.
         */
        void updateAdapters();

        void onScrollStateChanged(AbsListView view, int scrollState);

        /**
         * Called only when the first visible item or the visible count changed.
         */
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
