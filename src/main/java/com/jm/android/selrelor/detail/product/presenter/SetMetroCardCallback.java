/*
 * Shows the home card list on the view after a successful request; failure and error leave the
 * view unchanged.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.bean.SetMetroCardHandler;

/**
 * 设置首页卡片信息
 */
class SetMetroCardCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final SetMetroCardHandler handler;

    SetMetroCardCallback(ProductDetailPresenter presenter, SetMetroCardHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // A null card list skips the update.
        if (!presenter.isViewUnavailable() && presenter.getView() != null && handler.getHomeCardList() != null) {
            // The list is read from the handler again here rather than kept from the check above.
            presenter.getView().showHomeCards(handler.getHomeCardList());
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
