package com.selrelor.uiwidget.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Ties a {@link MagicIndicator} to a ViewPager.
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
