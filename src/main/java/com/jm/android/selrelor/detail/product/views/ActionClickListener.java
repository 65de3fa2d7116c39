/*
 * Click handler for a bottom cart bar button. It brackets the work between the NBS event-trace
 * enter and exit calls and forwards the clicked view and the bound bean's action to the owning
 * BottomAddShopCartView.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.BottomAddCartStatusBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class ActionClickListener implements View.OnClickListener {
    final BottomAddShopCartView view;
    final BottomAddCartStatusBean bean;

    ActionClickListener(BottomAddShopCartView view, BottomAddCartStatusBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The enter call pairs with onClickEventExit at the end, so the trace spans the forwarded
        // call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Shares onActionClick with DirectActionClickListener; here the bean's regular action is
        // passed instead of direct_action.
        this.view.onActionClick(v, this.bean.getAction());
        NBSEventTraceEngine.onClickEventExit();
    }
}
