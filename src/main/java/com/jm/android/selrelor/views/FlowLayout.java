/*
 * Places children left to right and starts a new row when the next child plus its horizontal
 * margins would pass the available width. onMeasure measures every child and sums row widths and
 * heights to size the group when a dimension is not EXACTLY. onLayout then splits the children
 * into rows, stored in rows and rowHeights, and places each child inside its margins, top-aligned
 * in its row. Children must carry MarginLayoutParams, which the generateLayoutParams overrides
 * supply.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
流式布局
 */
public class FlowLayout extends ViewGroup {
    //保存所有的子View
    private List<List<View>> rows = new ArrayList<List<View>>();
    //保存每行的最大高度
    private List<Integer> rowHeights = new ArrayList<Integer>();

    /**
     * Only the XML constructor exists, so code that creates the view must pass an AttributeSet.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // This MarginLayoutParams constructor keeps only width and height, so margins start at
        // zero.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        //允许使用margin
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here is temporary and is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size, padding included, is the width rows are wrapped against.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no children both totals stay 0, so a non-EXACTLY measure gives width 0 and a height
        // of only the bottom padding.
        int childCount = getChildCount();

        int childTempWidth = 0;//子View宽的临时值
        int childTempHeight = 0;//子View高的临时值

        int totalWidth = 0;//自定义ViewGroup除去padding后child预算的总宽高
        int totalHeight = 0;

        //遍历所有的child View, 确定child View所占的区域
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //测量子View
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //获取子View的LayoutParams, 并强制转为支持margin的LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            //逐行计算child的的宽高, 计算自定义ViewGroup的宽高
            int l = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // lm is height plus top margin; cHeight adds the bottom margin to give the child's
            // full row height.
            int lm = childView.getMeasuredHeight() + lp.topMargin;
            int cHeight = lm + lp.bottomMargin;
            //如果前面的宽＋本行的ChildView的宽大于当前ViewGroup的宽 就换行(也就是所剩余空间已经不能容纳当前ChildView了)
            if ((childTempWidth + l) > selfWidth) {
                totalWidth = Math.max(totalWidth, Math.max(childTempWidth, l));//总结前一轮的宽
                totalHeight += childTempHeight;//总结前一轮的高

                //如果是最后一个子View
                if (i == childCount - 1) {
                    totalHeight += cHeight;
                    totalWidth = Math.max(totalWidth, l);
                } else {
                    childTempHeight = lm + lp.bottomMargin;
                    childTempWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            } else {
                childTempWidth += l;
                childTempHeight = Math.max(childTempHeight, cHeight);
                // The last child fit on the current row, so that row is closed here.
                if (i == childCount - 1) {
                    totalWidth = Math.max(totalWidth, childTempWidth);//总结前一轮的宽
                    totalHeight += childTempHeight;//总结前一轮的高
                }
            }

        }

        //设置自定义ViewGroup的宽高
        setMeasuredDimension((selfWidthMode == MeasureSpec.EXACTLY) ? selfWidth : totalWidth, (selfHeightMode == MeasureSpec.EXACTLY) ? selfHeight : (getPaddingBottom() + totalHeight));
    }

    /**
     * Rows are rebuilt from measured sizes on every layout pass; placement starts at (0, 0), the
     * group's top-left corner.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放之前初始化
        rows.clear();
        rowHeights.clear();
        //父容器的宽度
        int width = getWidth();
        //保存每行的子控件
        List<View> lineViews = new ArrayList<View>();
        //保存每行的行高
        int lineHeight = 0;
        //保存目前已经使用了的宽度
        int lineWidth = 0;
        int childViewCount = getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取子控件的测量宽高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //综合子控件的宽度+左右边距+当前已经使用的宽度,判断加上这个是否超过父容器的宽度
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                rowHeights.add(lineHeight);//加入到行高集合
                rows.add(lineViews);//加入到子view集合
                //重置行宽
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            //叠加行宽
            lineWidth = lineWidth + childWidth + lp.leftMargin + lp.rightMargin;
            //得到最大行高
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        //单独处理最后一行数据
        rowHeights.add(lineHeight);
        rows.add(lineViews);
        //设置子view位置
        int left = 0;
        int top = 0;
        //获取所有的行数
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            //当前行的所有view
            lineViews = rows.get(i);
            //当前行的最大高度
            lineHeight = rowHeights.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped without moving left forward.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                //得到子view的左右上下边距
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                // Each child is top-aligned: tc uses the row's top plus its own top margin, not
                // the row height.
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            // The next row starts lineHeight lower, which already includes the tallest child's
            // vertical margins.
            top += lineHeight;
            left = 0;
        }

    }
}
