/*
 * A ScrollView whose height is capped at a static maxHeight, which defaults to screen height minus
 * 126dp. When content measures taller than the cap, onMeasure clamps the height and posts a
 * delayed handler message whose code is the current scrollState: 1 scrolls to the top, 2 scrolls
 * down by maxHeight, and the state then resets to 0. onInterceptTouchEvent sets state 2 when a
 * touch lifts below the top of a nested BaseLayoutWight, which is found by a recursive search.
 * maxHeight is shared by all instances.
 */
package com.jm.android.buyflow.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.wight.BaseLayoutWight;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class AutoHeightScrollView extends ScrollView {
    public static int maxHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(126.0F);
    private View baseLayout;
    private Handler scrollHandler;
    /**
     * Holds the message code sent from onMeasure: 0 matches no case in the handler, 1 means scroll
     * to top, 2 means scroll down by maxHeight.
     */
    private int scrollState = 0;

    public AutoHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollHandler = createHandler();
        if (context instanceof BuyFlowBaseActivity) {
            BuyFlowBaseActivity activity = (BuyFlowBaseActivity) context;
            maxHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(126.0F);
        }
    }

    public AutoHeightScrollView(Context context) {
        this(context, null);
    }

    public AutoHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaxHeight(int maxHeight) {
        // maxHeight is static, so this changes the cap for every instance, not only this one.
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == scrollHandler) {
            scrollHandler = createHandler();
        }
    }

    private Handler createHandler() {
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // scrolling happens on that thread.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        scrollTo(0, 0);
                        break;
                    case 2:
                        scrollTo(0, maxHeight);
                        break;
                }
                // Resetting here means later oversized measures post code 0, which scrolls
                // nowhere, until a touch sets the state again.
                scrollState = 0;
            }
        };
    }

    /**
     * Depth-first search that keeps assigning on each match, so the last BaseLayoutWight in
     * traversal order wins.
     */
    private void findBaseLayout(ViewGroup viewGroup) {
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof BaseLayoutWight) {
                baseLayout = childView;
            } else if (childView instanceof ViewGroup) {
                findBaseLayout((ViewGroup) childView);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The search repeats on every intercepted event until a BaseLayoutWight is found.
        if (baseLayout == null) {
            findBaseLayout(this);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (baseLayout != null) {
                    int[] position = new int[2];
                    baseLayout.getLocationInWindow(position);
                    float offsetY = ev.getRawY();
                    // Compares the raw screen Y of the lift with the layout's window Y. Example: a
                    // layout top at 800px and a finger lifted at 900px set state 2, so the next
                    // clamped measure scrolls down.
                    if (Math.abs(offsetY) > Math.abs(position[1])) {
                        scrollState = 2;
                    } else {
                        scrollState = 0;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // The clamp applies only above the cap; shorter content keeps the height the ScrollView
        // measured.
        if (measuredHeight > maxHeight) {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            if (null != scrollHandler) {
                // Every oversized measure pass posts another message after 100ms, so repeated
                // layouts can queue several scrolls.
                scrollHandler.sendEmptyMessageDelayed(scrollState, 100);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != scrollHandler) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        // Nulled so that stale messages cannot run; onAttachedToWindow creates a fresh handler if
        // the view is attached again.
        scrollHandler = null;
        baseLayout = null;
        super.onDetachedFromWindow();
    }
}
