/*
 * Keeps a paging card's indicator and its bean in step with the ViewPager: on each page selection
 * the view highlights the indicator at that position and the ImagePagingItem stores the index.
 * Scroll callbacks do nothing.
 */
package com.jm.android.selrelor.home.view;

import android.support.v4.view.ViewPager;

import com.jm.android.selrelor.home.bean.ImagePagingItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MetroCardPageChangeListener implements ViewPager.OnPageChangeListener {
    final SetNewMetroCardView view;
    final ImagePagingItem bean;

    MetroCardPageChangeListener(SetNewMetroCardView owner, ImagePagingItem pagingItem) {
        this.view = owner;
        this.bean = pagingItem;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int i2) {
    }

    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        this.view.selectIndicator(position);
        // The index is kept on the data bean, not the view; selecting page 2 stores 2.
        this.bean.setPageIndex(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
