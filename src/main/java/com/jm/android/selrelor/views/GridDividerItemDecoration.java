/*
 * Draws a tinted divider bar below and to the right of each visible RecyclerView child, and
 * reserves matching space through item offsets. The drawable comes from the theme's listDivider
 * attribute and is tinted once in the constructor. onDraw paints a bar under each child and a bar
 * to its right. getItemOffsets uses the span count and the grid orientation to drop the right or
 * the bottom offset for items on the grid's edges. Layout managers other than the grid and the
 * staggered grid give every item both offsets.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jm.android.selrelor.tools.BaseToolsHelper2;

/**
 * 自定义分割线
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute list for obtainStyledAttributes; index 0 of the returned array is the theme's
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * One shared drawable serves every child, because its bounds are reset before each draw call.
     */
    private Drawable divider;

    /**
     * Divider thickness in pixels. It is used both as the offset reserved beside an item and as
     * the thickness of the painted bar, so the bar fills the reserved gap.
     */
    private int dividerSize;

    /**
     * Default divider will be used
     */
    public GridDividerItemDecoration(Context context, float sizeDp, int color) {
        // sizeDp is converted to pixels once, here.
        dividerSize = BaseToolsHelper2.dipToPx(sizeDp);
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // SRC_OVER draws the given color on top of the drawable's pixels, so the bar shows in that
        // color.
        divider.setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        // The TypedArray must be recycled once the drawable has been read; the drawable stays
        // usable afterwards.
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes cover every attached child, including edge items, whatever offsets
        // getItemOffsets gave them.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Returns the span count of a GridLayoutManager or StaggeredGridLayoutManager, or -1 for any
     * other manager. The edge checks test the manager type before any modulo, so the -1 is never
     * used in one.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * The bar spans the child's margin box plus dividerSize on the right, so it also covers the
     * corner below the vertical bar. It starts just under the bottom margin and is dividerSize
     * tall.
     */
    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + dividerSize;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * The bar starts at the child's right margin, is dividerSize wide, and runs from the top
     * margin to the bottom margin.
     */
    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * For a GridLayoutManager or a vertical staggered grid, an item is on the right edge when pos
     * + 1 is a multiple of spanCount. With span 3, positions 2, 5 and 8 qualify.
     */
    private boolean isRightEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return (pos + 1) % spanCount == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return (pos + 1) % spanCount == 0;
            } else {
                // Horizontal staggered grids: positions in the last column, full or not, count as
                // the right edge.
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount) return true;
            }
        }
        return false;
    }

    private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: span 3 and 10 items gives 10 - 1 = 9, so only position 9 is on the bottom
            // edge; 9 items give 9 - 3 = 6, so positions 6 to 8 are.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            if (pos >= childCount) return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount) return true;
            } else {
                // In a horizontal staggered grid the bottom edge uses the test a vertical grid
                // uses for the right edge: (pos + 1) % spanCount == 0.
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
        // The count comes from the adapter, not from the attached children, so the last-row test
        // sees the whole data set; parent must have an adapter set.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Bottom-edge items keep only a right offset and right-edge items only a bottom offset.
        // The bottom test runs first. With span 3 and 9 items, pos 8 gets (0, 0, dividerSize, 0),
        // pos 5 gets (0, 0, 0, dividerSize), and pos 4 gets both.
        if (isBottomEdge(parent, pos, spanCount, childCount)) {
            outRect.set(0, 0, dividerSize, 0);
        } else if (isRightEdge(parent, pos, spanCount, childCount)) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }
}
