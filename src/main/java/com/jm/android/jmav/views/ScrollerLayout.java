/*
 * Lays its children side by side in one row and pages between them by horizontal drag. A child
 * whose id matches the layout's first styled attribute is the initial page. Layout scrolls to the
 * current page, clamped to the row edges. Touch handling takes over drags beyond the paging slop
 * and moves the content with the finger inside the row bounds. On release it picks a page, lets
 * the Scroller settle onto it through computeScroll, and tells PageChangeListener when the page
 * changes.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jm.android.selrelor.R;

/**
 * Function：横向滚动容器
 */
public class ScrollerLayout extends RelativeLayout {
    private Scroller scroller;
    private int touchSlop;
    /**
     * touchDownX is where the gesture began and decides swipe direction on release. lastTouchX is
     * the point the next scroll step is measured from.
     */
    private float touchDownX, touchMoveX, lastTouchX;
    private int minScrollX;
    private int maxScrollX;
    private int initialViewId;
    private View keyView;

    /**
     * selectedIndex is the initial page found in layout, or -1 if none. currentIndex is the page
     * shown; it is set from selectedIndex on the first changed layout and then by each release.
     */
    int selectedIndex = -1;
    int currentIndex = -1;
    private View currentView;

    private boolean stopTouch = false;

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private PageChangeListener pageChangeListener;

    public ScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrollerLayout);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        initialViewId = array.getResourceId(0, -1);
        array.recycle();
    }

    /**
     * 布局显示，这里将整个布局所有的自View摆放在一排
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Each child's left is its own measured width times its index, so pages line up edge
            // to edge only when all children share one width.
            childView.layout(childView.getMeasuredWidth() * i, 0,
                    (i + 1) * childView.getMeasuredWidth(),
                    childView.getMeasuredHeight());

            if (childView.getId() == initialViewId) {
                keyView = childView;
                selectedIndex = i;
            }
        }

        // 初始化左右边界值
        minScrollX = getChildAt(0).getLeft();
        maxScrollX = getChildAt(getChildCount() - 1).getRight();
        if (changed) {
            if (keyView != null && currentIndex == -1) {
                currentIndex = selectedIndex;
                currentView = keyView;
            }
        }

        // The first and last pages scroll to the row edges so the window never runs past them.
        // Other pages align their left edge with the view.
        if (currentView != null) {
            if (currentView.getLeft() == minScrollX) {
                scrollTo(minScrollX, 0);
            } else if (currentView.getRight() == maxScrollX) {
                scrollTo(maxScrollX - getWidth(), 0);
            } else {
                scrollTo(currentView.getLeft(), 0);
            }
        }
    }


    /**
     * 重写这方法的目的是拦截道event事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getRawX();
                lastTouchX = touchDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveX = ev.getRawX();
                float subX = Math.abs(touchMoveX - touchDownX);
                lastTouchX = touchMoveX;
                // Past the paging slop, the drag is taken from the children. lastTouchX already
                // follows the finger, so the first scroll step starts here.
                if (subX > touchSlop) {
                    return true;
                }

                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps later moves coming here. With stopTouch set, the
                // down is handled as a move instead.
                if (!stopTouch) {
                    return true;
                }
                // 禁止触摸时，按下事件按移动处理
            case MotionEvent.ACTION_MOVE:
                touchMoveX = event.getRawX();
                // A finger moving left gives a positive step and scrolls the content right. A step
                // that would leave the row snaps to the nearest edge instead.
                int move = (int) (lastTouchX - touchMoveX);
                if (getScrollX() + move < minScrollX) {
                    scrollTo(minScrollX, 0);
                    return true;
                } else if (getScrollX() + getWidth() + move > maxScrollX) {
                    scrollTo(maxScrollX - getWidth(), 0);
                    return true;
                }
                scrollBy(move, 0);
                lastTouchX = touchMoveX;

                break;
            case MotionEvent.ACTION_UP:
                int index;
                if (event.getRawX() < touchDownX) {
                    // A leftward swipe advances once 20% of the next page shows, and a rightward
                    // one goes back once 20% of the previous page shows. With width 1000, scrollX
                    // 300 swiping left gives (300 + 800) / 1000 = 1, and scrollX 700 swiping right
                    // gives 900 / 1000 = 0.
                    index = (int) ((getScrollX() + getWidth() * 0.8) / getWidth());
                } else {
                    index = (int) ((getScrollX() + getWidth() * 0.2) / getWidth());
                }

                if (currentIndex != index && pageChangeListener != null) {
                    pageChangeListener.onPageChanged(index);
                }
                currentIndex = index;
                currentView = getChildAt(currentIndex);
                // The Scroller animates from the current offset to the page start. invalidate
                // starts the computeScroll loop, and the case then falls through to the default.
                int newX = index * getWidth();
                int delta = newX - getScrollX();
                scroller.startScroll(getScrollX(), 0, delta, 0);
                invalidate();
            default:
                return super.onTouchEvent(event);

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller position and requests another draw until the settle
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }


    public interface PageChangeListener {
        void onPageChanged(int index);
    }

    public void setStopTouch(boolean stopTouch) {
        this.stopTouch = stopTouch;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
