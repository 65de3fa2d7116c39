/*
 * Forwards a successful add-to-cart to the view by passing the new cart count to selectTab; the
 * other adapter callbacks keep their CartListenerAdapter behaviour.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.detail.product.callback.CartListenerAdapter;

/**
 * 购物车监听
 */
class CartAddListener extends CartListenerAdapter {
    final ProductDetailPresenter presenter;

    CartAddListener(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddSucc(int cartCount) {
        if (presenter.getView() != null) {
            presenter.getView().selectTab(cartCount);
        }
    }
}
