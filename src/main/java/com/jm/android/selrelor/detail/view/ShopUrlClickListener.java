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
        // Exit must stay after the handler body so the trace covers the whole click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (shopView.listener != null) {
            // shopInfo must be set before a click, or this throws NullPointerException.
            shopView.listener.onShopUrlClick(shopView.shopInfo.shop_url);
            shopView.hideBubble();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
