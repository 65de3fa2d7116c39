/*
 * Handles a tap on a product row of SearchProductAdapter. It finds the product by the row index
 * stored in the view's tag and sends logged-out users to login. Otherwise it either routes to the
 * product's URL or starts an add-to-cart request whose result goes to AddCartCallback.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.cart.AddCartHelper;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.LoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GoodsClickListener implements View.OnClickListener {
    final SearchProductAdapter adapter;

    GoodsClickListener(SearchProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag must be an Integer row index into adapter.products, because a missing tag fails
        // on unboxing.
        int index = (Integer) v.getTag();
        final SocialDetailRsp.Products product = adapter.products.get(index);
        if (!LoginHelper.isLoggedIn(adapter.activity)) {
            LoginHelper.toLogin(adapter.activity);
            // The trace exit is called before every return so that enter and exit stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Only products whose showCategory is yqt and that carry a URL are routed, and every other
        // product goes through the cart.
        if (TextUtils.equals("yqt", product.showCategory) && !TextUtils.isEmpty
                (product.productUrl)) {
            UrlSchemeRouter.route(adapter.activity, product.productUrl);
        } else {
            AddCartHelper.addToCart(adapter.activity, product.cartType, product.status, product.itemId,
                    "", adapter.toDetailPageName(adapter.detail.post_type),
                    adapter.postId, new AddCartCallback(this, product));
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
