/*
 * Switches the shop pager to index 2, the collection list, when the collect tab is tapped;
 * TabPageChangeListener then highlights that tab and saves the index.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CollectTabClickListener implements View.OnClickListener {


    final XingDianShopPanel owner;

    CollectTabClickListener(XingDianShopPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.hostShopViewPager.setCurrentItem(2);
        NBSEventTraceEngine.onClickEventExit();
    }

}
