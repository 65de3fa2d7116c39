/*
 * Arranges children left to right in rows, wrapping when the next child's width plus horizontal
 * margins would pass the container width. onMeasure runs this wrapping to size the container from
 * the widest row and the summed row heights. onLayout repeats it to fill rows and rowHeights, then
 * places each child row by row at its margins. Each pass adds a 5dp gap per wrap. Children need
 * MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFlowLayout extends ViewGroup {

    /**
     * Children grouped per row, index-aligned with rowHeights; onLayout clears and rebuilds both
     * on every pass.
     */
    private List<List<View>> rows = new ArrayList<>();
    /**
     * Each row's tallest child plus vertical margins; every row except the last also gets the 5dp
     * gap.
     */
    private List<Integer> rowHeights = new ArrayList<>();

    public ProductDetailFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps params from elsewhere as margin params so the casts in onMeasure and onLayout
        // succeed.
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the margin attributes of children declared in XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 设置默认的LayoutParams
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size that setMeasuredDimension replaces at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 父容器宽
        int fatherWidth = MeasureSpec.getSize(widthMeasureSpec);
        int fatherHeight = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // 设置当前行使用宽度
        int currentRowWidth = 0;
        int maxWidth = 0;
        // 设置当前行的高度为最大的子View的高度+top+bottom
        int currentRowHeight = 0;
        // 总高度 = 累加所有行的高度
        int allRowHeight = 0;

        // Example: width 300, three children 120 wide and 40 tall without margins; the third gives
        // 360 > 300 and wraps, so maxWidth is 240 and height is 40 + 40 + 5dp.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild accounts for padding but not margins, so children are measured against
            // the full width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // 换行判断
            if (currentRowWidth + childWidth > fatherWidth) {
                // 当读到换行时，记录宽度的最大值
                maxWidth = Math.max(maxWidth, Math.max(currentRowWidth, childWidth));
                // 累加上一行的高度
                allRowHeight += currentRowHeight;
                // 重置当前行宽
                currentRowWidth = childWidth;
                // 重置当前行高度，并加上5dp的间距
                currentRowHeight = childHeight + BaseToolsHelper2.dpToPx(5.0F);
            } else {
                // 计算当前行使用宽
                currentRowWidth += childWidth;
                // 计算当前行的高度
                currentRowHeight = Math.max(currentRowHeight, childHeight);
            }
            // 最后一行未换行时要进行总宽和总高的计算,加上此行的距顶和距底的高度
            if (i == count - 1) {
                // Only the last child adds the final row, which no wrap closed; with no children
                // both totals stay 0.
                maxWidth = Math.max(maxWidth, currentRowWidth);
                allRowHeight += currentRowHeight;
            }
        }
        // 判断父容器的宽和高是精确值还是wrap_content
        int realWidth = wMode == MeasureSpec.EXACTLY ? fatherWidth : maxWidth;
        // Outside EXACTLY mode, height is the row total, which already holds the 5dp gaps, plus
        // bottom padding.
        int realHeight = hMode == MeasureSpec.EXACTLY ? fatherHeight : allRowHeight + getPaddingBottom();
        setMeasuredDimension(realWidth, realHeight);
    }

    /**
     * 完成子View的分摊布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are regrouped from measured sizes on each pass, so wrapping follows the current
        // getWidth().
        rows.clear();
        rowHeights.clear();
        int fatherWidth = getWidth();
        List<View> currentRows = new ArrayList<View>();
        // 记录当前行使用宽度
        int currentRowWidth = 0;
        int childCount = getChildCount();
        // 当前行的高度，换行时重置
        int currentRowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
        /* 获得子View的Margin */
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果已经需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin + currentRowWidth > fatherWidth) {
                // 记录当前行的高度
                rowHeights.add(currentRowHeight + BaseToolsHelper2.dpToPx(5.0F));
                // 记录当前行的View
                rows.add(currentRows);
                // 重置当前行的宽
                currentRowWidth = 0;
                currentRowHeight = 0;
                // 重置当前行的View集合
                currentRows = new ArrayList<View>();
            }
            // 叠加当前View到当前行
            currentRowWidth += childWidth + lp.leftMargin + lp.rightMargin;
            // The 5dp gap is added only when a row closes on a wrap, not here.
            currentRowHeight = Math.max(currentRowHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentRows.add(child);
        }
    /* 记录最后一行 */
        rowHeights.add(currentRowHeight);
        // The last row's height was stored above without the gap, since no row follows it.
        rows.add(currentRows);

        // 得到总行数
        int rowCount = rows.size();

        // 设置子View的位置
        int left = 0;
        int top = 0;
        // 每一行
        for (int i = 0; i < rowCount; i++) {
            // With the earlier example, rows are [[a, b], [c]] and heights [40 + 5dp, 40], so c's
            // top is 40 + 5dp.
            currentRows = rows.get(i);
            currentRowHeight = rowHeights.get(i);
            // 每一行的所有View
            for (int j = 0; j < currentRows.size(); j++) {
                View child = currentRows.get(j);
                // A GONE child is neither placed nor advances left, though the grouping above
                // still counted its width.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                // Advances by the full slot width, margins included, matching the widths summed
                // during grouping.
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            // The next row starts at the left edge, below the current row's stored height.
            left = 0;
            top += currentRowHeight;
        }
    }

}
