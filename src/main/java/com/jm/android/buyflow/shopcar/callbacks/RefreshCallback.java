/*
 * Reloads the cart when a page action finishes, by calling requestCartList(false) on the
 * presenter.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.buyflow.listener.PageActionCallback;

class RefreshCallback implements PageActionCallback {

    final ShopCarPresenter presenter;

    RefreshCallback(ShopCarPresenter presenter) {this.presenter = presenter;}

    @Override
    public void onComplete() {
        presenter.requestCartList(false);
    }
}
