/*
 * Forwards a tap on the favourite control to the ShopInfoView's action listener with the shop's
 * store_id, then asks the view to dismiss its bubble.
 */
package com.jm.android.selrelor.detail.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FavClickListener implements View.OnClickListener {

    final ShopInfoView shopView;

    FavClickListener(ShopInfoView shopInfoView) {
        this.shopView = shopInfoView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a listener the tap neither notifies anyone nor dismisses the bubble.
        if (shopView.actionListener != null) {
            shopView.actionListener.onFavClick(shopView.shopInfo.store_id);
            shopView.dismissBubble();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
