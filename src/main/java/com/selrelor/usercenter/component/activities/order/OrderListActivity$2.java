/*
 * Listens for page changes on OrderListActivity's ViewPager. When a page is selected, it takes the
 * OrderFragment at that index from the activity's listOrderFragment, reloads its data, clears its
 * need-refresh flag and reports the fragment's category as a tab change. The scroll callbacks do
 * nothing.
 */
package com.selrelor.usercenter.component.activities.order;

import android.support.v4.view.ViewPager;

import com.selrelor.usercenter.component.activities.order.fragment.OrderFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderListActivity$2 implements ViewPager.OnPageChangeListener {
    final /* synthetic */ OrderListActivity this$0;

    OrderListActivity$2(OrderListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // The cast runs before the null check, so an entry that is not an OrderFragment throws
        // ClassCastException here.
        OrderFragment fragment = (OrderFragment) this.this$0.listOrderFragment.get(position);
        // A null entry at the selected index skips both the refresh and the tab report.
        if(fragment != null) {
            fragment.refreshAllDatas();
            fragment.setNeedRefreshData(false);
            String category = fragment.getCategory();
            this.this$0.reportTabChangeToSA(category);
        }

        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
