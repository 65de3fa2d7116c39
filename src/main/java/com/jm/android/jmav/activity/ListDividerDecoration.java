/*
 * Draws dividers between RecyclerView items. getItemOffsets reserves dividerHeight pixels after
 * each item, and onDraw paints into that gap: along the right edge for orientation 1 and along the
 * bottom edge for orientation 0. The theme's listDivider drawable is used when the theme supplies
 * one, and the four-argument constructor adds a colour Paint. When both exist, both are drawn into
 * the same rectangle, with the colour fill last.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerView添加分割线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-attribute array, so index 0 of the styled attributes is the theme's listDivider.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    private Paint paint;
    /**
     * Only 0 and 1 are accepted: 1 places dividers right of items, 0 places them below.
     */
    private int orientation;
    //分割线的高度,默认高度为2px
    private int dividerHeight = 2;

    public ListDividerDecoration(Context context, int orientation) {
        // Any other value throws IllegalArgumentException before any resource is read.
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        //通过资源获取系统默认的分割线
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    /**
     * 可自定义分割线高度与颜色
     *
     * @param context     上下文
     * @param orientation 方向
     * @param dividerHeight 高
     * @param dividerColor 颜色
     */
    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Runs the two-argument constructor first, so the orientation check and the theme drawable
        // still apply; the paint then fills dividerHeight-thick bars in dividerColor.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels right of each item for orientation 1, below it otherwise.
        if (orientation == 1) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == 1) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * Draws a bar under each attached child across the padded width. For example, a child bottom
     * of 100 with bottomMargin 4 and dividerHeight 2 gives a bar from y 104 to 106.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // RecylerView下子view的个数
        final int childSize = parent.getChildCount();
        // Only attached children are visited, so the work follows what is laid out rather than the
        // adapter size.
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            //对于每一个view都有LayoutParams这组属性
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            //分割线高度
            final int bottom = top + dividerHeight;
            //绘制系统默认的分割线
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            //通过自定义分割线
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Mirror of drawVertical: a bar right of each child across the padded height, starting at the
     * child's right edge plus rightMargin and dividerHeight pixels wide.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
