/*
 * Click listener that asks the cart fragment to align its promo goods through alignPromoGoods,
 * between the trace enter and exit calls. It holds no state besides the fragment.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopCartActionClickListener implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartActionClickListener(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        fragment.alignPromoGoods();
        NBSEventTraceEngine.onClickEventExit();
    }
}
