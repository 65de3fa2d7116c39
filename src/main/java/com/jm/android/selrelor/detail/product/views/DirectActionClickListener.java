/*
 * Bottom cart bar click handler that forwards the clicked view and the bean's direct_action to
 * BottomAddShopCartView.onActionClick, inside the NBS click-trace enter/exit pair.
 * ActionClickListener does the same with the regular action.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.BottomAddCartStatusBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class DirectActionClickListener implements View.OnClickListener {
    final BottomAddShopCartView view;
    final BottomAddCartStatusBean bean;

    DirectActionClickListener(BottomAddShopCartView view, BottomAddCartStatusBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.view.onActionClick(v, this.bean.getDirect_action());
        NBSEventTraceEngine.onClickEventExit();
    }
}
