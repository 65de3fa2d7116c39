/*
 * Handles a click by telling the stored DetailAddressView to release its dialogs. The work sits
 * between NBSEventTraceEngine enter and exit calls, so the click is recorded as one traced event.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressClickListener implements View.OnClickListener {

    final DetailAddressView addressView;
    final ProductDetailAdditionalInfoView infoView;

    AddressClickListener(ProductDetailAdditionalInfoView infoView, DetailAddressView view) {
        this.infoView = infoView;
        this.addressView = view;
    }

    @Override
    public void onClick(View v) {
        // Enter is paired with the exit call below, and nothing in between returns early, so both
        // run on every click.
        NBSEventTraceEngine.onClickEventEnter(v, this);

        addressView.releaseDialogs();

        NBSEventTraceEngine.onClickEventExit();

    }
}
