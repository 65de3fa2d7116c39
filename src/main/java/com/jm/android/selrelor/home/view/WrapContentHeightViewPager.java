/*
 * A ViewPager whose height follows its tallest child, with automatic sliding delegated to a
 * CoutuanRemindHandler. The two-argument constructor attaches a fixed-speed scroller, creates the
 * handler and sets the offscreen limit. The one-argument constructor skips all of this, which
 * leaves the handler null, so the slide and position methods then do nothing.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.home.handler.CoutuanRemindHandler;

/**
 * 可根据高度自适应的ViewPager
 */
public class WrapContentHeightViewPager extends ViewPager {

    private CoutuanRemindHandler handler;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        new FixedSpeedScroller(getContext()).attachToViewPager(this);
        this.handler = new CoutuanRemindHandler(this);

        // One page on each side of the current page stays attached, so the measuring loop includes
        // those children too.
        setOffscreenPageLimit(1);// 设置预加载数量
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 未明确规定View的测量模式，所以传递参数为0
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
        }
        // If there are no children or every child measures zero, the height from super.onMeasure
        // stands.
        if (height > 0) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    public void startAutoSlide() {
        if (handler != null) {
            handler.autoSlide();
        }
    }

    public void stopAutoSlide() {
        if (handler != null) {
            handler.removeAutoSlide();
        }
    }

    public void setPosition(int position) {
        if (handler != null) {
            handler.setCurrPosition(position);
        }
    }

}
