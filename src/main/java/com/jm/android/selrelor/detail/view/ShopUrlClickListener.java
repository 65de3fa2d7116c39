/*
 * Passes the shop's shop_url from a tapped shop link to the ShopInfoView's action listener, then
 * asks the view to dismiss its bubble.
 */
package com.jm.android.selrelor.detail.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopUrlClickListener implements View.OnClickListener {

    final ShopInfoView shopView;

    ShopUrlClickListener(ShopInfoView shopInfoView) {
        shopView = shopInfoView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // shopInfo must already be set whenever a listener exists, since its shop_url is read
        // here.
        if (shopView.actionListener != null) {
            shopView.actionListener.openShopUrl(shopView.shopInfo.shop_url);
            shopView.dismissBubble();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
