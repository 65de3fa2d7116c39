/*
 * Keeps SocialSimpleViewPageTitle's selected tab in step with the pager: each selected page index
 * is passed to selectTab, while scroll offsets and scroll state changes are ignored.
 */
package com.jm.android.jmav.views;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitlePageChangeListener implements ViewPager.OnPageChangeListener {
    final SocialSimpleViewPageTitle title;

    TitlePageChangeListener(SocialSimpleViewPageTitle title) {
        this.title = title;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The trace enter and exit calls bracket the tab update.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        title.selectTab(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
