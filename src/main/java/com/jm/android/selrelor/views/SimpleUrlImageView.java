/*
 * Image view that, inside any ViewGroup parent, sizes itself as a square whose side comes from the
 * screen width so that three fit in a row; with no such parent it measures normally.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class SimpleUrlImageView extends CompactImageView {

    private int itemMargin = ScreenUtils.dpToPx(9f);

    public SimpleUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleUrlImageView(Context context) {
        this(context, null);
    }

    public SimpleUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No relayout is requested; the new margin is used on the next measure pass.
     */
    public void setmItemMargin(int mItemMargin) {
        this.itemMargin = mItemMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            // square item, three per row
            int itemWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(66f);
            itemWidth = (itemWidth - itemMargin * 2 - ScreenUtils.dpToPx(19f)) / 3;
            setMeasuredDimension(itemWidth, itemWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
