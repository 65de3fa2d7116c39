/*
 * Click listener that cancels the cart fragment's mToast between the trace enter and exit calls.
 * mToast must be set before any click, because a null field would throw before exit runs.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopCartCancelClickListener implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartCancelClickListener(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        fragment.mToast.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
