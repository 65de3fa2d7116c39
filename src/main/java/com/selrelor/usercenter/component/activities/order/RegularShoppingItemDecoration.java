/*
 * Spaces and paints RecyclerView items according to a String tag set on each item view.
 * getItemOffsets gives items tagged recommend_left or recommend_right a 4dp outer margin and a 2dp
 * inner margin. onDraw fills that same area behind each such item with the lighter recommend
 * color. Items tagged general_* get zero offsets and a divider placed at their bottom edge. The dp
 * values in the two methods match, so changing one without the other would misalign the painted
 * background with the gap.
 */
package com.selrelor.usercenter.component.activities.order;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class RegularShoppingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 一般分割线
     */
    private ColorDrawable mGeneralDivider = new ColorDrawable(Color.parseColor("#e3e3e3"));

    /**
     * 推荐分割线
     */
    private ColorDrawable mRecommendDivider = new ColorDrawable(Color.parseColor("#f5f5f5"));

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The tag is cast to String, so each item view's tag must be a String or null; a null or
        // unknown tag matches no branch and keeps the offsets set by super.
        String tag = (String) view.getTag();
        if ("general_left".equals(tag)) {
            outRect.set(ScreenUtils.dpToPx(0), 0, ScreenUtils.dpToPx(0), 0);
        } else if ("general_middle".equals(tag)) {
            outRect.set(ScreenUtils.dpToPx(0), 0, ScreenUtils.dpToPx(0), 0);
        } else if ("general_right".equals(tag)) {
            outRect.set(ScreenUtils.dpToPx(0), 0, ScreenUtils.dpToPx(0), 0);
        } else if ("recommend_left".equals(tag)) {
            // A recommend_left and recommend_right pair sit side by side with 2dp + 2dp = 4dp
            // between them, equal to the 4dp at each outer edge and above.
            outRect.set(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2), 0);
        } else if ("recommend_right".equals(tag)) {
            outRect.set(ScreenUtils.dpToPx(2), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the children are drawn, so the painted areas lie under the item views
        // and show only in the offset gaps.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            String tag = (String) childView.getTag();
            if ("general_left".equals(tag)) {
                mGeneralDivider.setBounds(
                        childView.getLeft() - ScreenUtils.dpToPx(0),
                        childView.getBottom(),
                        childView.getRight() + ScreenUtils.dpToPx(0),
                        childView.getBottom() + 0);
                mGeneralDivider.draw(c);
            } else if ("general_middle".equals(tag)) {
                mGeneralDivider.setBounds(
                        childView.getLeft() - ScreenUtils.dpToPx(0),
                        childView.getBottom(),
                        childView.getRight() + ScreenUtils.dpToPx(0),
                        childView.getBottom() + 0);
                mGeneralDivider.draw(c);
            } else if ("general_right".equals(tag)) {
                mGeneralDivider.setBounds(
                        childView.getLeft() - ScreenUtils.dpToPx(0),
                        childView.getBottom(),
                        childView.getRight() + ScreenUtils.dpToPx(0),
                        childView.getBottom() + 0);
                mGeneralDivider.draw(c);
            } else if ("recommend_left".equals(tag)) {
                // Grows the child's bounds by its offsets: at a density of 2, a child with left
                // 100px and top 50px gets a background starting at 92px, 42px, filling the 8px
                // gaps to its left and above it.
                mRecommendDivider.setBounds(
                        childView.getLeft() - ScreenUtils.dpToPx(4),
                        childView.getTop() - ScreenUtils.dpToPx(4),
                        childView.getRight() + ScreenUtils.dpToPx(2),
                        childView.getBottom());
                mRecommendDivider.draw(c);
            } else if ("recommend_right".equals(tag)) {
                mRecommendDivider.setBounds(
                        childView.getLeft() - ScreenUtils.dpToPx(2),
                        childView.getTop() - ScreenUtils.dpToPx(4),
                        childView.getRight() + ScreenUtils.dpToPx(4),
                        childView.getBottom());
                mRecommendDivider.draw(c);
            }
        }
    }
}
