/*
 * Bottom cart bar click handler that passes the clicked view, the bound bean's action and its URL
 * scheme to BottomAddShopCartView.handleAction, bracketed by the NBS click-trace enter and exit
 * calls.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.BottomAddCartStatusBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class UrlSchemeClickListener implements View.OnClickListener {
    final BottomAddShopCartView view;
    final BottomAddCartStatusBean bean;

    UrlSchemeClickListener(BottomAddShopCartView view, BottomAddCartStatusBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Unlike the action listeners, this sends both action and URL scheme to handleAction, not
        // onActionClick.
        view.handleAction(v, bean.getAction(), bean.getUrlScheme());
        NBSEventTraceEngine.onClickEventExit();
    }
}
