/*
 * Click handler that opens the shop page from the bottom cart bar. It routes the bound bean's shop
 * URL through UrlSchemeRouter with the cart view's context, inside the NBS click trace.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.BottomAddCartStatusBean;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class ShopUrlClickListener implements View.OnClickListener {
    final BottomAddShopCartView view;
    final BottomAddCartStatusBean bean;

    ShopUrlClickListener(BottomAddShopCartView view, BottomAddCartStatusBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The URL comes from the bean captured when the listener was built, not from the view.
        UrlSchemeRouter.route(view.context, bean.getShopUrl());
        NBSEventTraceEngine.onClickEventExit();
    }
}
