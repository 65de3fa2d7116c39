/*
 * Marker type that narrows ViewPager page-change callbacks to tab indicator listeners.
 */
package com.jm.android.selrelor.home.indicator.view;

import android.support.v4.view.ViewPager;

public interface TabIndicatorPageListener extends ViewPager.OnPageChangeListener {
}
