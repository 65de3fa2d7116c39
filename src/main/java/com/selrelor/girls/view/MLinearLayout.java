/*
 * Places children in a single row starting at the left padding, each at the top padding with its
 * measured size and horizontal margins. It stops once their accumulated width reaches the width
 * inside the padding, and leaves measuring to LinearLayout.
 */
package com.selrelor.girls.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
    public MLinearLayout(Context context) {
        super(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int leftPos = getPaddingLeft();
        int rightPos = getPaddingRight();

        // For example, a width of 300 with 10 padding on each side leaves 280.
        int realWidth = getWidth() - leftPos - rightPos;

        int height = getHeight();

        int childCount = getChildCount();
        int childWidth , childHeight;
        // 已排布子 View 占用的宽度，超出可用宽度的子 View 不再摆放
        int usedWidth = 0;

        for (int i = 0 ; i < childCount ; i++) {
            View view = getChildAt(i);
            childHeight = view.getMeasuredHeight();
            childWidth = view.getMeasuredWidth();
            height = height < childHeight ? childHeight : height;

            // The cast relies on LinearLayout's params extending MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            int left = usedWidth + layoutParams.leftMargin;

            int right = left + childWidth;
            int bottom = getPaddingTop() + childHeight;

            usedWidth = right + layoutParams.rightMargin;
            // With 280 available and 100-wide children with 5 margins, usedWidth becomes 110, then
            // 220, then 330. The third child and all later children are not laid out. Because the
            // test is strict, a child that ends exactly at the edge is also skipped.
            if (realWidth - usedWidth > 0){
                view.layout(leftPos + left, getPaddingTop(), leftPos + right, bottom);
            }else {
                break;
            }

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
