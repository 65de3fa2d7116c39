/*
 * Lets subclasses handle only ViewPager page selection, by leaving onPageSelected abstract and
 * ignoring scroll callbacks.
 */
package com.selrelor.girls.topic.listener;

import android.support.v4.view.ViewPager;

public abstract class FragmentSelectedListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
