package com.jm.android.selrelor.viewpagerindicator;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator mIndicator;
    TabClickListener(TabPageIndicator Indicator){
        mIndicator = Indicator;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TabPageIndicator.TabView tabView = (TabPageIndicator.TabView)v;
        // Read before mViewPager.setCurrentItem(newSelected) so the reselect check compares against the tab
        // shown before this click. Assumes v is a TabView.
        final int oldSelected = mIndicator.mViewPager.getCurrentItem();
        final int newSelected = tabView.getIndex();
        mIndicator.mViewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && mIndicator.mTabReselectedListener != null) {
            mIndicator.mTabReselectedListener.onTabReselected(newSelected);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
