/*
 * Passes clicks on the bottom add-to-cart control to the owning view's cart listener, between NBS
 * click-trace enter and exit calls.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BottomAddShopCartClickListener implements View.OnClickListener {
    final BottomAddShopCartView view;

    BottomAddShopCartClickListener(BottomAddShopCartView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read at click time, so one set after construction is still used; if it
        // is null the click is only traced.
        if (view.addCartListener != null)
            view.addCartListener.onCartClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
