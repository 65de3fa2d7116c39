/*
 * Row layout that places children left to right in child order. At the first child whose right
 * margin would cross the right padding, it hides that child and every later one with GONE.
 * Orientation is fixed to horizontal: init sets it through the superclass, and the public setter
 * is overridden to only log, so neither XML nor code can change it.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.jumeisdk.LogManager;

public class JMEndLayout extends LinearLayout {

    public JMEndLayout(Context context) {
        super(context);
        init();
    }

    public JMEndLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JMEndLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // FIRST 是 LEFT ; 全部 子View 都是从左到右排列
        super.setOrientation(HORIZONTAL);
    }


    @Override
    public void setOrientation(int orientation) {
        LogManager.getInstance().logInfo("JMEndLayout", "setOrientation([orientation])  do nothing");
        // do nothing
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int myWidth = getWidth();
        int myHeight = getHeight();

        int count = getChildCount();

        // 从左侧 开始布局
        int x = paddingLeft;

        boolean canLayout = true;

        // 布局 所有 子 Child
        for (int index = 0; index < count; index++) {

            View child = getChildAt(index);

            // Once one child has overflowed, canLayout stays false, so later children are hidden
            // even if narrower ones would still fit.
            if (canLayout) {

                int cHeight = child.getMeasuredHeight();
                int cWidth = child.getMeasuredWidth();

                MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();

                // 起始 坐标 ( 上左 )
                int cl = x + cParams.leftMargin;
                // The vertical position is the top margin alone, measured from the layout's top
                // edge.
                int cT = cParams.topMargin;

                // 终止 坐标 ( 下右 )
                int cR = cl + cWidth;
                int cB = cT + cHeight;

                x = cR + cParams.rightMargin;

                // 判断  是否 越界
                int tempGap = myWidth - x - paddingRight;

                // Example: width 100, no padding or margins, three 40 px children. x reaches 40
                // and then 80 (gaps 60 and 20), then 120 gives a gap of -20, so the third child is
                // hidden.
                if (tempGap < 0) {
                    // 越界啦

                    canLayout = false;

                    child.setVisibility(GONE);

                } else {

                    child.setVisibility(VISIBLE);

                    child.layout(cl, cT, cR, cB);
                }

            } else {
                child.setVisibility(GONE);
            }
        }
    }
}
