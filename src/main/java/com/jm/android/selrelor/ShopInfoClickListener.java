/*
 * Opens the shop info panel when clicked, and does nothing if the activity has no shop info view.
 * The enter and exit calls around the body mark the click for the tracing engine.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopInfoClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    ShopInfoClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.mShopInfoView != null) {
            this.activity.mShopInfoView.showShopInfo();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
