/*
 * Forwards the bottom cart bar's events to the product details activity: adding a SKU asks the
 * activity for that SKU's price, the cart button opens the cart, and message links go to the URL
 * router.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.views.BottomAddShopCartView;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class AddShopCartListener implements BottomAddShopCartView.ShopCartListener {
    final ProductDetailsActivity activity;

    AddShopCartListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddToCart(String skuId) {
        // The 1 is passed unchanged to requestSkuPrice, which decides its meaning.
        this.activity.requestSkuPrice(1, skuId);
    }

    @Override
    public void onCartOpen() {
        this.activity.gotoShopCart();
    }

    @Override
    public void onMessageShow(String messageHref) {
        UrlSchemeRouter.route(this.activity, messageHref);
    }
}
