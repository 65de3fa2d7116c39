package com.jm.android.selrelor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Holds the product page's two scroll views one above the other, each a screen high. Pulling up at
 * the bottom of the first one slides the second (the detail) into view; pulling down at the top of
 * the second slides back. The listener hears the pull, every offset change and which view settled.
 */
public class SelreLorScrollViewContainer extends ViewGroup {

    public interface ScrollViewContainerOnScrollListener {
        /** 0 for the first view, 1 for the second; the flag is true when the switch came from a pull. */
        void onWhichScrollView(int whichView, boolean isAutoScroll);

        /** The container's offset: how far the first view has moved up. */
        void onScrolled(int y);

        void onPullUp();

        void onPullDown();
    }

    /** A pull longer than this part of the height switches the view; a shorter one springs back. */
    private static final float SWITCH_RATIO = 0.2f;

    private final Scroller scroller;
    private final int touchSlop;
    private ScrollViewContainerOnScrollListener listener;
    private boolean scrollSwitch = true;
    private int currentView = 0;
    private int offset = 0;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean pullNotified;

    public SelreLorScrollViewContainer(Context context) {
        this(context, null);
    }

    public SelreLorScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(ScrollViewContainerOnScrollListener listener) {
        this.listener = listener;
    }

    /** With false the container stays on the view it shows and ignores pulls. */
    public void setScrollSwitch(boolean enabled) {
        scrollSwitch = enabled;
    }

    public void onDestroy() {
        scroller.forceFinished(true);
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollSwitch || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                pullNotified = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    setOffset(scroller.getFinalY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    View shown = getChildAt(currentView);
                    // Up at the bottom of the first view, or down at the top of the second.
                    if (currentView == 0 && dy < 0 && !shown.canScrollVertically(1)) {
                        dragging = true;
                    } else if (currentView == 1 && dy > 0 && !shown.canScrollVertically(-1)) {
                        dragging = true;
                    }
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                if (!pullNotified && listener != null) {
                    pullNotified = true;
                    if (currentView == 0) {
                        listener.onPullUp();
                    } else {
                        listener.onPullDown();
                    }
                }
                setOffset(Math.max(0, Math.min(getHeight(), offset + dy)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int target = currentView;
                float moved = currentView == 0 ? offset : getHeight() - offset;
                if (moved > getHeight() * SWITCH_RATIO) {
                    target = 1 - currentView;
                }
                settleTo(target);
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(int target) {
        int targetOffset = target == 0 ? 0 : getHeight();
        scroller.startScroll(0, offset, 0, targetOffset - offset);
        boolean switched = target != currentView;
        currentView = target;
        postInvalidateOnAnimation();
        if (listener != null) {
            listener.onWhichScrollView(currentView, switched);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void setOffset(int newOffset) {
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        requestLayout();
        if (listener != null) {
            listener.onScrolled(offset);
        }
    }
}
