/*
 * Handles taps on the on-sale tab by switching the panel to that tab and reloading page 1 of all
 * three pager pages: the product, commission and collection lists.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InnerTabClickListener implements View.OnClickListener {

    final XingDianShopPanel owner;



    InnerTabClickListener(XingDianShopPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A tap on the tab that is already selected does nothing, but the exit call is still made
        // before returning so each enter call stays paired with an exit.
        if (v.isSelected()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        owner.showInnerTab();
        owner.loadProductPage(1, owner.refreshLayoutFirst);
        owner.loadCommissionPage(1, owner.refreshLayoutSecond);
        owner.loadCollectionPage(1, owner.refreshLayoutThird);
        NBSEventTraceEngine.onClickEventExit();
    }


}
