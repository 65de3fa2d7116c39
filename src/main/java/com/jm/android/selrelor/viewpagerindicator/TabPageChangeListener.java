package com.jm.android.selrelor.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * This interface is for ViewPager listening.
 */
public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {}
