package com.selrelor.ui.viewpager.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns its pages by itself: every delay milliseconds it moves to the next page,
 * and from the last page back to the first. A delay of 0, or a single image, keeps it still.
 */
public class InfiniteBanner extends ViewPager {
    private int delay;
    private boolean singleImg;
    private boolean scrolling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!scrolling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
            postDelayed(this, delay);
        }
    };

    public InfiniteBanner(Context context) {
        super(context);
    }

    public InfiniteBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the time, in milliseconds, each page stays before the next. */
    public void initConfig(int delay) {
        this.delay = delay;
    }

    public void setSingleImg(boolean singleImg) {
        this.singleImg = singleImg;
        if (singleImg) {
            stopAutoScroll();
        }
    }

    public void startAutoScroll() {
        if (singleImg || delay <= 0 || scrolling) {
            return;
        }
        scrolling = true;
        postDelayed(nextPage, delay);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
