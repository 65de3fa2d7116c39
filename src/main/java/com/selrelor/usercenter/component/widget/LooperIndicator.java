/*
 * A horizontal row of dots showing which page of a looping banner is current. bindViewPager takes
 * the real item count from the pager's LooperPagerAdapter and adds one dot per item, and
 * updateIndex highlights the dot for a pager position.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.usercenter.component.R;

public class LooperIndicator extends LinearLayout {

    Context mContext;

    int mCount;

    public LooperIndicator(Context context) {
        this(context,null);
    }
    public LooperIndicator(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }
    public LooperIndicator(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
    }


    public void bindViewPager(ViewPager viewPager){
        // The pager's adapter must be a LooperPagerAdapter, or this cast throws.
        LooperViewPager.LooperPagerAdapter pagerAdapter = (LooperViewPager.LooperPagerAdapter) viewPager.getAdapter();
        mCount = pagerAdapter.getRealCount();
        // With zero or one item the row is hidden and no dots are added; updateIndex then does
        // nothing, because of the same count check.
        if (mCount > 1){
            setVisibility(VISIBLE);
            for (int i = 0; i < mCount; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LayoutParams(ScreenUtils.dpToPx(7.0F), ScreenUtils.dpToPx(7.0F));
                params.leftMargin = ScreenUtils.dpToPx(3.0F);
                params.rightMargin = ScreenUtils.dpToPx(3.0F);
                imageView.setLayoutParams(params);

                addView(imageView);
            }
            updateIndex(0);
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * 当小圆点切换
     * @param currentPosition
     */
    public void updateIndex(int currentPosition){
        if (mCount > 1) {
            for (int i = 0; i < mCount; i++) {
                // Pager positions run far beyond the item count, so the modulo maps them back;
                // with 3 items position 3001 highlights dot 1.
                if (i == currentPosition % mCount) {
                    getChildAt(i).setBackgroundResource(R.drawable.uc_bg_indicator_selected);
                } else {
                    getChildAt(i).setBackgroundResource(R.drawable.uc_bg_indicator_normal);
                }
            }
        }
    }
}
