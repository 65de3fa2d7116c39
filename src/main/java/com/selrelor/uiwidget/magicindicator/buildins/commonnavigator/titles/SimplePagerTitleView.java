package com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title: text in one colour and size, another colour and size when selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;
    protected float mNormalSize;
    protected float mSelectedSize;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** Text size in sp when not selected; 0 keeps the view's size. */
    public void setNormalSize(float normalSize) {
        mNormalSize = normalSize;
    }

    /** Text size in sp when selected; 0 keeps the view's size. */
    public void setSelectedSize(float selectedSize) {
        mSelectedSize = selectedSize;
    }

    protected void applySize(float sp) {
        if (sp > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        applySize(mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        applySize(mNormalSize);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }
}
