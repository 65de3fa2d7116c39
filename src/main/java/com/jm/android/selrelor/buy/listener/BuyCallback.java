/*
 * Callback contract a purchase flow calls to add an item to the cart, with or without a chosen SKU
 * and quantity, to buy a wish item at once, and to show messages.
 */
package com.jm.android.selrelor.buy.listener;

import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.handler.SkuInfoHandler;

/**
 * 构建购买流程所要求的回调函数
 */
public interface BuyCallback extends MessageCallback {

    public void onAddToCartWithSku(final CartItemParams params, final SkuInfoHandler skuInfo, final int selectedQty);


    /**
     * @param params 需要购买的商品信息
     */
    void onAddToCart(final CartItemParams params);

    /**
     * 立即购买
     */
    public void onBuyNow(final WishItemParams params);
}
