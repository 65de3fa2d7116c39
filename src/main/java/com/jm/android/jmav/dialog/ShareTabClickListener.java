/*
 * Switches the shop pager to index 1, the commission list, when the share tab is tapped;
 * TabPageChangeListener then updates the highlight and the saved index.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareTabClickListener implements View.OnClickListener {

    final XingDianShopPanel owner;

    ShareTabClickListener(XingDianShopPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.hostShopViewPager.setCurrentItem(1);
        NBSEventTraceEngine.onClickEventExit();
    }

}
