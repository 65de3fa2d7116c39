/*
 * Opens a product's presale rule page on click. It routes presaleRuleUrl through UrlSchemeRouter
 * from the owning view's activity, between NBS click-trace calls.
 */
package com.jm.android.selrelor.detail.product.views;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.detail.product.bean.ProductDetailCoreInfo;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PresaleRuleClickListener implements View.OnClickListener {

    final ProductDetailCoreInfoView view;
    /**
     * The info captured here is used on every click, so later product data is seen only by a newly
     * created listener.
     */
    final ProductDetailCoreInfo info;

    PresaleRuleClickListener(ProductDetailCoreInfoView view,ProductDetailCoreInfo info) {
        this.view  = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty URL is ignored, and the click is only traced.
        if (!TextUtils.isEmpty(info.presaleRuleUrl))
            UrlSchemeRouter.route(view.activity, info.presaleRuleUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
