package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChildInfoClickListener implements View.OnClickListener {

    final PayCenterOrderCommodityView view;

    ChildInfoClickListener(PayCenterOrderCommodityView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no callback the click is dropped. Otherwise the product's child_info is handed to
        // the callback.
        if (view.callback == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        view.callback.showChildInfo(view.product.child_info);
        NBSEventTraceEngine.onClickEventExit();
    }
}
