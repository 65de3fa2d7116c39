/*
 * Sends a lower action for the view's product to its callback, keyed by the product's order_key.
 * The checks run in order: the repeated-click guard first, then the callback, then the product.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import com.jm.android.selrelor.baselib.tools.JmToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommodityLowerSubmitClickListener implements View.OnClickListener {

    final PayCenterOrderCommodityView view;

    CommodityLowerSubmitClickListener(PayCenterOrderCommodityView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A repeated tap within the 200 window shows a toast and stops, so the action is not sent
        // again.
        if (view.tvLower.isFastMultipleClick(200)) {
            JmToast.show("正在提交,不要心急呦!");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (view.callback == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Checking product here keeps order_key from being read from null on the next line.
        if (view.product == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        view.callback.onLowerClick(view.product.order_key, view.product);
        NBSEventTraceEngine.onClickEventExit();
    }
}
