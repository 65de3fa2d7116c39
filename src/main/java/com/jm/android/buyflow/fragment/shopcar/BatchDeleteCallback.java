/*
 * Callback that, once its page action completes, asks the fragment's presenter to remove the
 * captured items, passing true as the second argument.
 */
package com.jm.android.buyflow.fragment.shopcar;

import com.jm.android.buyflow.listener.PageActionCallback;

import java.util.List;

class BatchDeleteCallback implements PageActionCallback {
    final ShopCartFragment fragment;
    final List items;

    BatchDeleteCallback(ShopCartFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onComplete() {
        this.fragment.mPresenter.removeItems(this.items, true);
    }
}
