/*
 * Lays children out in one left-to-right row, each at its measured size plus margins, and drops
 * whatever does not fit. Measuring is left to LinearLayout; only onLayout is replaced.
 */
package com.jm.android.jmvideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Desc: 横向依次摆放子View，放不下的子View会被移除的Layout
 */
public class EndXLayout extends LinearLayout{

    public EndXLayout(Context context) {
        this(context, null);
    }

    public EndXLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EndXLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        super.setOrientation(HORIZONTAL);
    }

    /**
     * Orientation is fixed to horizontal at construction; later calls are ignored.
     */
    @Override
    public void setOrientation(int orientation) {
        //do nothing
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lPadding = getPaddingLeft();
        int rPadding = getPaddingRight();
        int viewWidth = getWidth();
        getHeight();

        // 获取子View个数
        int cCount = this.getChildCount();

        int curWidth = lPadding;
        boolean canLayout = true;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (canLayout) {
                // 取得子View的宽和高
                int childH = childView.getMeasuredHeight();
                int childW = childView.getMeasuredWidth();
                MarginLayoutParams lp = (MarginLayoutParams) childView
                        .getLayoutParams();
                // 摆放子View
                int cl = curWidth + lp.leftMargin;
                int cr = cl + childW;
                // Vertical position comes from the top margin alone; top padding is not added.
                int ct = lp.topMargin;
                int cb = ct + childH;
                curWidth = cr + lp.rightMargin;

                int tmpWidth = viewWidth - curWidth - rPadding;
                // Space left after this child and the right padding must be positive. E.g. width
                // 100, padding 10 each side, three children 30 wide with no margins: after the
                // second child curWidth is 70 and 20 remains, so it is placed; the third brings
                // curWidth to 100, leaving -10, so it is not placed and placing stops. A child
                // ending exactly at the padding (0 left) also counts as not fitting.
                if (tmpWidth <=0){
                    canLayout = false;
                }else {
                    childView.layout(cl, ct, cr, cb);
                }
            }else {
                // Every child after the first one that overflowed is removed from this layout, not
                // just hidden.
                removeView(childView);
                // 移除后后面的子View前移一位
                i--;
                cCount--;
            }
        }
    }
}
