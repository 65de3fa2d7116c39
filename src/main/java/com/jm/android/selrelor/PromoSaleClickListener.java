/*
 * Click handler attached to each promotion-sale view. It calls the section's ClickCallback if one
 * is set, so taps before setListener is called do nothing.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PromoSaleClickListener implements View.OnClickListener {
    final ProductPromoSection section;

    PromoSaleClickListener(final ProductPromoSection section) {
        super();
        this.section = section;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (section.listener != null) {
            section.listener.onClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
