package com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A tab title whose text grows from the normal to the selected size as the pager moves onto it,
 * and shrinks back as the pager leaves it.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setSelectSize(float selectSize) {
        setSelectedSize(selectSize);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        if (mNormalSize > 0 && mSelectedSize > 0) {
            applySize(mNormalSize + (mSelectedSize - mNormalSize) * enterPercent);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        if (mNormalSize > 0 && mSelectedSize > 0) {
            applySize(mSelectedSize + (mNormalSize - mSelectedSize) * leavePercent);
        }
    }
}
