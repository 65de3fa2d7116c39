/*
 * When the shop tax control is tapped, shows the goods tax info from an order item's tax fee info
 * through the shop bottom view's listener.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopTaxClickListener implements View.OnClickListener {

    final PayCenterShopBottomView shopBottomView;
    /**
     * Set when the listener is built; its orderTaxFeeInfo is read only at click time.
     */
    final OrderItem orderItem;

    ShopTaxClickListener(PayCenterShopBottomView shopBottomView, OrderItem orderItem) {
        this.shopBottomView = shopBottomView;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener the tap is dropped, and exit still runs to keep the trace paired.
        if (shopBottomView.listener == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        shopBottomView.listener.showTaxInfo(orderItem.orderTaxFeeInfo.goodsTaxInfo);
        NBSEventTraceEngine.onClickEventExit();
    }
}
