package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The social index's second-level navigation bar: the adapter's views in one scrolling row. It
 * reports when scrolling starts, flings and settles, with mNextX holding the current horizontal
 * offset, so that two bars (in the list and pinned at the top) can be kept at the same offset.
 */
public class SecondNavigHorizontalListView extends HorizontalScrollView {
    private static final long IDLE_CHECK_DELAY = 80;

    /** The current horizontal scroll offset. */
    public int mNextX;

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    private boolean touching;
    private boolean notifyScroll = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    private final Runnable idleCheck = new Runnable() {
        private int lastX = -1;

        @Override
        public void run() {
            if (!touching && lastX == getScrollX()) {
                lastX = -1;
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
                notifyScroll = true;
            } else {
                lastX = getScrollX();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public SecondNavigHorizontalListView(Context context) {
        this(context, null);
    }

    public SecondNavigHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    /**
     * Scrolls so that the item at position starts at the left edge, once the row is laid out.
     */
    public void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < row.getChildCount()) {
                    scrollTo(row.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }

    /**
     * Scrolls to x; with notifyListener false this scroll reports no state change, so a bar that
     * follows another does not drive it back.
     */
    public void scrollToWithNotifyListener(int x, boolean notifyListener) {
        notifyScroll = notifyListener;
        scrollTo(x, 0);
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_CHECK_DELAY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mNextX = l;
        if (!touching && scrollState != OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                notifyScroll = true;
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        if (state != scrollState) {
            scrollState = state;
            if (notifyScroll && scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(this, state);
            }
        }
    }

    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(SecondNavigHorizontalListView parent, ScrollState scrollState);
    }
}
