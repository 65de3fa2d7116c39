/*
 * View click listener that asks the product details activity for SKU prices with the argument 3
 * and an empty string, between the click-trace enter and exit calls.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdditionalInfoClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity ;
    AdditionalInfoClickListener(ProductDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.requestSkuPrice(3,"");
        NBSEventTraceEngine.onClickEventExit();
    }
}
