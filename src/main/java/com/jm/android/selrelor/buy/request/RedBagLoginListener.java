/*
 * Receives the result of SelreLorBaseActivity.addRedBag for a red-bag item. Success goes straight
 * to the cart presenter and skips the SKU request. Failure shows a toast.
 */
package com.jm.android.selrelor.buy.request;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.tools.UiUtils;

class RedBagLoginListener implements SelreLorBaseActivity.RedBagListener {
    final AddCartManager2 manager;
    final CartItemParams item;

    RedBagLoginListener(AddCartManager2 manager, CartItemParams item) {this.manager = manager; this.item = item;}


    @Override
    public void onSuccess() {
        manager.cartDispatcher.addToCart(item);
    }

    @Override
    public void onFailure() {
        UiUtils.showToast(manager.context, "请求失败");
    }
}
