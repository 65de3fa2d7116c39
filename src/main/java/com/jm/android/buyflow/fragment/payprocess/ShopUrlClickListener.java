/*
 * Opens the store page from the add-store section of the payment result. The click routes to
 * storeDerail.shop_url, which StoreStatusCallback sets on the fragment once the store status
 * loads.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopUrlClickListener implements View.OnClickListener {
    final PayResultAddStoreFragment fragment;

    ShopUrlClickListener(PayResultAddStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Before that load, storeDerail is null and the tap is ignored. Exit is called on this
        // path too, so the trace calls stay paired.
        if (fragment.storeDerail == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        RouteBuilder.create(fragment.storeDerail.shop_url).start(fragment.getContext());
        NBSEventTraceEngine.onClickEventExit();
    }
}
