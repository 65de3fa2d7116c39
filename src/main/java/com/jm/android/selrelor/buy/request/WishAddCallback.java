/*
 * Reports the result of one add-to-wish request: the presenter's AddActionProxy records the same
 * params the request was built with, tagged SUCC on success or ERORR on failure.
 */
package com.jm.android.selrelor.buy.request;

import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.buy.callback.ActionCallback;
import com.jm.android.selrelor.statistics.StatUtils;

class WishAddCallback implements ActionCallback {
    final WishItemParams params;
    final WishPresenter presenter;

    WishAddCallback(WishPresenter presenter, WishItemParams params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onSuccess() {
        presenter.localCartStore.trackAddWishResult(params, StatUtils.StatResult.SUCC);
    }

    @Override
    public void onFailure() {
        presenter.localCartStore.trackAddWishResult(params, StatUtils.StatResult.ERORR);
    }
}
