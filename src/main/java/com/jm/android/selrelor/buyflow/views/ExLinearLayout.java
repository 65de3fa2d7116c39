/*
 * Measures a row in which the first child, a TextView, gives up width to its siblings. After the
 * normal LinearLayout measure pass, it adds up the natural widths and margins of the other visible
 * children. It then caps the first child's max width at whatever is left, and requests one more
 * layout pass only when that cap changes.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Limits the max width of the first child (if it is a TextView) to the space
 * left after the other visible children and their margins.
 */
public class ExLinearLayout extends LinearLayout {
    /**
     * The cap applied last; starting at 0 means a computed cap of 0 on the first pass is never
     * applied. Comparing against it stops requestLayout from looping.
     */
    private int lastMaxWidth=0;

    public ExLinearLayout(Context context) {
        super(context);
    }

    public ExLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }





    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal pass runs first, so measured sizes exist before they are read and restored
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count > 1) {
            int totalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int childWidth = 0;
            // Index 0 is the TextView being limited, so the sum starts at 1; GONE children take no
            // space and are skipped.
            for (int i = 1; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                // Measuring with 0 for both specs means UNSPECIFIED, which yields the child's
                // natural width however much room it was given.
                child.measure(0, 0);
                childWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // Re-measuring with EXACTLY and the saved size restores the dimensions from the
                // normal pass, so the probe above doesn't change this frame's layout.
                child.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
            }
            View child = getChildAt(0);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // The cap is in pixels. For example, content width 300, siblings 120, the
                // TextView's own margins 10+10 and padding 5+5 give 300-120-20-10 = 150.
                int maxWidth = totalWidth - childWidth - lp.leftMargin - lp.rightMargin - textView.getPaddingLeft() - textView.getPaddingRight();

                if (lastMaxWidth != maxWidth) {
                    textView.setMaxWidth(maxWidth);
                    lastMaxWidth = maxWidth;
                    // A new layout pass is needed for the new max width to take effect; on that
                    // pass the cap is unchanged, so no further request follows.
                    requestLayout();
                }
            }
        }
    }

}
