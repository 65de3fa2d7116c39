/*
 * Keeps PictureBrowseActivity in step with its pager. When a page is selected, it stores the index
 * as currentIndex, refreshes the index display against the adapter's page count, and resets that
 * page's PhotoView. The scroll callbacks are left empty.
 */
package com.jm.android.jmav.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PictureBrowsePageListener implements ViewPager.OnPageChangeListener {
    final PictureBrowseActivity activity;

    PictureBrowsePageListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        this.activity.currentIndex = i;
        this.activity.updateIndex(i, this.activity.adapter.getCount());
        // photoViews is indexed by page position, so it must hold an entry for every page the
        // adapter reports, or get throws.
        this.activity.photoViews.get(i).reset();
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
