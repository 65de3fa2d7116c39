/*
 * Opens a product from a banner tap by passing its productUrl and the holder's context to
 * UrlSchemeRouter.route, between the NBS click trace enter and exit calls. The product is captured
 * at bind time, so each tap opens the product of its own banner item.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final ProductBannerHolder holder;

    final SocialDetailRsp.Products products;

    ProductClickListener(ProductBannerHolder holder, SocialDetailRsp.Products products) {
        this.holder = holder;
        this.products = products;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UrlSchemeRouter.route(holder.mContext, products.productUrl);

        NBSEventTraceEngine.onClickEventExit();
    }
}
