/*
 * Keeps the tab strip in step with the shop pager. Each selected page highlights the tab at the
 * same index and stores that index, so the panel reopens on it. Tab taps reach this path too,
 * because they change the pager's current item.
 */
package com.jm.android.jmav.dialog;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final XingDianShopPanel owner;

    TabPageChangeListener(XingDianShopPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        owner.highlightTab(position);
        owner.saveTabIndex(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
