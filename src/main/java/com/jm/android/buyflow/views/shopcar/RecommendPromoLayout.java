/*
 * Lays children out in one horizontal row at their natural size, and gives any child that would
 * run past the right padding zero bounds. In vertical orientation it uses plain LinearLayout
 * behaviour. Measuring first runs LinearLayout's pass for this layout's own size, then measures
 * every child again with UNSPECIFIED specs so each reports its full content size. onLayout walks
 * the children left to right, moves a cursor by margins and widths, and centres each placed child
 * vertically.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 水平方向时依次排列子View, 放不下的子View不显示
 */
public class RecommendPromoLayout extends LinearLayout {


    public RecommendPromoLayout(Context context) {
        super(context);
    }

    public RecommendPromoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendPromoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getOrientation() == HORIZONTAL) {
            measureChildrenUnspecified(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Both specs are UNSPECIFIED with size 0, so each child reports its content size whatever room
     * this layout has.
     */
    private void measureChildrenUnspecified(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            child.measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getOrientation() == VERTICAL) {
            super.onLayout(changed, l, t, r, b);
        } else {
            layoutChildrenHorizontally(l, t, r, b);
        }
    }

    private void layoutChildrenHorizontally(int l, int t, int r, int b) {
        int measuredWidth = getMeasuredWidth();
        // Row height comes from the assigned bounds, not from the measured height.
        int measuredHeight = b - t;
        int paddingStart = getPaddingLeft();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int tempPaddingLeft = paddingStart;
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (layoutParams != null) {
                tempPaddingLeft += layoutParams.leftMargin;
            }
            int childLeft = tempPaddingLeft;
            tempPaddingLeft += child.getMeasuredWidth() + layoutParams.rightMargin;
            // Example: measured width 200, right padding 10, and the cursor reaching 195 after
            // this child gives 205 > 200, so the child gets zero bounds.
            if (tempPaddingLeft + getPaddingRight() > measuredWidth) {
                child.layout(0, 0, 0, 0);
            } else {
                // A child taller than the row is pinned at top 0 and spills downward.
                int top = (measuredHeight - child.getMeasuredHeight()) / 2;
                if (top < 0) {
                    top = 0;
                }
                child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            // The cursor moves past a skipped child too, so a narrower child after it cannot fill
            // the gap.
            paddingStart = tempPaddingLeft;
        }
    }
}
