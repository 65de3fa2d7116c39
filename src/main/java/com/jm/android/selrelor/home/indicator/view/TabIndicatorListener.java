/*
 * Ties tab indicators to the ViewPager page-change callbacks and adds no methods of its own.
 */
package com.jm.android.selrelor.home.indicator.view;

import android.support.v4.view.ViewPager;

public interface TabIndicatorListener extends ViewPager.OnPageChangeListener {

}
