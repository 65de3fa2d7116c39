/*
 * Limits the width of the first child, when it is a TextView, so that it and every visible later
 * child fit inside this layout minus its padding. After LinearLayout's normal measure pass, each
 * later child is measured again without limits to learn its natural width, and then its previous
 * size is restored. The space left over becomes the title's max width. A new layout is requested
 * only when that value changes.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 1.添加至少一个子Item,动态调整该item的最大长度
 */

public class ExLinearLayout extends LinearLayout {

    /**
     * Holds the max width last applied to the title, so requestLayout is not called again in each
     * measure pass once the value settles.
     */
    private int lastMaxWidth = 0;

    public ExLinearLayout(Context context) {
        super(context);
    }

    public ExLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount > 1) {
            //剩余可用宽度宽度
            int realWidthAvailable = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            //计算子元素宽度
            int childTotalWidth = 0;
            // Starts at 1 because child 0 is the title being sized, and GONE children take no
            // room.
            for (int i = 1; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams params = (LayoutParams) childView.getLayoutParams();
                int measuredWidth = childView.getMeasuredWidth();
                int measuredHeight = childView.getMeasuredHeight();
                // measure(0, 0) means UNSPECIFIED width and height, so this gives the child's full
                // content width instead of the width LinearLayout gave it.
                childView.measure(0, 0);
                int childWidth = childView.getMeasuredWidth();
                // Puts back the size from the parent's pass so the probe does not change what gets
                // laid out.
                childView.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
                childWidth += params.leftMargin;
                childWidth += params.rightMargin;
                childTotalWidth += childWidth;
            }
            //第一个元素,标题
            View title = getChildAt(0);
            if (title instanceof TextView) {
                TextView tv = (TextView) title;
                LayoutParams params = (LayoutParams) tv.getLayoutParams();
                // Example: 300 available, later children 120, title margins 5+5, title padding 4+4
                // gives a max width of 162.
                int maxWidth = realWidthAvailable - childTotalWidth - params.leftMargin - params.rightMargin - tv.getPaddingLeft() - tv.getPaddingRight();
                if (lastMaxWidth != maxWidth) {
                    tv.setMaxWidth(maxWidth);
                    lastMaxWidth = maxWidth;
                    requestLayout();
                }
            }
        }
    }
}
