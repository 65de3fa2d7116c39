/*
 * Switches the shop pager to index 0 when the product tab is tapped; this index matches the tab's
 * position in the panel's tab list.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductTabClickListener implements View.OnClickListener {

    final XingDianShopPanel owner;

    ProductTabClickListener(XingDianShopPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.hostShopViewPager.setCurrentItem(0);
        NBSEventTraceEngine.onClickEventExit();
    }

}
