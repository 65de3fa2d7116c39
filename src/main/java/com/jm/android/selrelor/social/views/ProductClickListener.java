/*
 * Opens one product from the product banner. Each listener is bound to a single product, and on
 * click it routes that product's URL through UrlSchemeRouter using the banner view's context,
 * inside NBS click tracing.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
* 商品banner中商品的点击事件：按商品链接跳转
* */
@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final SocialProductBannerView bannerView;
    final SocialDetailRsp.Products product;

    ProductClickListener(SocialProductBannerView view, SocialDetailRsp.Products product) {
        this.bannerView = view;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UrlSchemeRouter.route(bannerView.context, product.productUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
