package com.selrelor.usercenter.component.tool;

import android.support.v4.view.ViewPager;

/**
 * A page listener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
