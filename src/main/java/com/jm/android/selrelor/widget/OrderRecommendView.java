/*
 * A LinearLayout whose three constructors all call init, which stores the given context and a
 * LayoutInflater built from it; each instance also reads a screen width from DensityUtil when it
 * is created.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jm.android.selrelor.tools.DensityUtil;

/**
 * 订单推荐
 */
public class OrderRecommendView extends LinearLayout {

    private LayoutInflater mInflater;
    private boolean mEnabled = false;
    private Context mContext;
    private int mScreenWidth = DensityUtil.getScreenWidth();
    /**
     * Static, so it is computed once when the class loads and shared by every instance, unlike
     * mScreenWidth, which is read again for each new view.
     */
    private static final int twoDpPx = DensityUtil.dip2px(2.0F);

    public OrderRecommendView(Context context) {
        super(context);
        init(context, null);
    }

    public OrderRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

}
