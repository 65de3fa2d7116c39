package com.jm.android.selrelor.baselib.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets it be dragged off to the right from the left edge area;
 * released far enough (or flung), the content slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;
    private static final float FINISH_THRESHOLD = 0.3f;

    public interface SwipeListener {
        /** The drag state (STATE_*) and how far the content is off, from 0 to 1. */
        void onStateChanged(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        /** The content has left the screen; the activity is finishing. */
        void onScrollEnd();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private int swipeMode;
    private int contentLeft;
    private float scrollPercent;
    private boolean downInEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** The mode the screen asked for; kept for it to read back. Drags start in the edge area. */
    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Width in pixels, from the left edge, of the area where a drag may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Slides the content out to the right; the activity finishes when it is off screen. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /** Moves the activity's decor content into this layout, and this layout into the decor. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downInEdge = (edgeFlags & EDGE_LEFT) != 0 && event.getX() <= edgeSize;
        }
        try {
            return downInEdge && dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || !downInEdge) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && enableGesture && downInEdge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public void onEdgeTouched(int edgeFlag, int pointerId) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onEdgeTouch(edgeFlag);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(dragHelper.getViewDragState(), scrollPercent);
            }
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onScrollEnd();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean out = xvel > 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD);
            dragHelper.settleCapturedViewAt(out && scrollPercent > 0 ? width : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(state, scrollPercent);
            }
        }
    }
}
