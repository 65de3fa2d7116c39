/*
 * Hosts one draggable child (the view with id iv_slide_drag, found after inflation) and moves it
 * horizontally with a ViewDragHelper that gets every touch through onInterceptTouchEvent and
 * onTouchEvent. Each proposed position is clamped to the container and to an optional upper limit
 * set by setMaxLeftPosition, then reported as a raw delta to a DragViewListener, which also hears
 * when the drag settles to idle. setMaxLeftPosition reads the child, so it must run after
 * onFinishInflate.
 */
package com.selrelor.videorelease.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selrelor.videorelease.R;

public class SliderView extends FrameLayout {
    private ViewDragHelper viewDragHelper;
    private View dragView;
    /**
     * Upper bound for the child's left edge; -1 means no extra bound, so only the container width
     * limits it.
     */
    private int maxLeftPosition = -1;
    private DragViewListener dragViewListener;

    public SliderView(@NonNull Context context) {
        super(context);
        init();
    }

    public SliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SliderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tryCaptureView compares against this reference, and setMaxLeftPosition changes its
        // layout params, so both rely on this lookup having run.
        dragView = findViewById(R.id.iv_slide_drag);
    }

    private void init() {
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the handle can be captured; touches on other children are not dragged.
                return child == dragView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Example with width 600, child width 40 and limit 300: left 350 or 580 becomes
                // 300 and left -10 becomes 0; with limit -1, left 580 becomes 560.
                if ((maxLeftPosition > -1) && (left > maxLeftPosition)) {
                    left = maxLeftPosition;
                } else if (left > (getWidth() - child.getMeasuredWidth())) {
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }

                if (dragViewListener != null) {
                    // The listener gets dx, the unclamped finger delta, not the change in the
                    // returned position, and the margin below is only synced when a listener is
                    // set.
                    dragViewListener.onPositionChanged(dx);

                    //防止惯性引起的偏移超过边界
                    LayoutParams params = (LayoutParams) dragView.getLayoutParams();
                    params.leftMargin = left;
                    dragView.setLayoutParams(params);
                }
                return left;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                // IDLE arrives after the finger lifts and any settling ends, so this marks a
                // finished drag.
                if (state == ViewDragHelper.STATE_IDLE) {
                    if (dragViewListener != null) {
                        dragViewListener.onChangedDone();
                    }
                }
            }
        });
    }

    /**
     * Places the handle at currentLeft through its left margin and stores the new limit, so later
     * drags stop at maxLeftPosition.
     */
    public void setMaxLeftPosition(int currentLeft, int maxLeftPosition) {
        this.maxLeftPosition = maxLeftPosition;
        LayoutParams params = (LayoutParams) dragView.getLayoutParams();
        params.leftMargin = currentLeft;
        dragView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture after the down event.
        return true;
    }

    public void setDragViewListener(DragViewListener dragViewListener) {
        this.dragViewListener = dragViewListener;
    }


    public interface DragViewListener {
        void onPositionChanged(int slidingDistance);

        void onChangedDone();
    }
}
