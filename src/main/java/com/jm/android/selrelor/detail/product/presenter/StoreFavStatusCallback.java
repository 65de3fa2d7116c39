/*
 * Reports a store's favourite status to the product detail view and hides the progress dialog. The
 * text depends on the status: a favourited store uses the handler's message, and an unfavourited
 * one uses the shop's left button text. Both cases pass the shop's button description. Every path
 * is skipped while the view is invalid.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.bean.StoreFavStatusHandler;

/**
 * 店铺收藏状态回调
 */
class StoreFavStatusCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final StoreFavStatusHandler handler;

    StoreFavStatusCallback(ProductDetailPresenter presenter, StoreFavStatusHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                if (handler.isFav) {
                    presenter.getView()
                            .showPraiseResult(handler.isFav,
                                    handler.msg,
                                    presenter.dynamicBean.getShopInfo().button_desc);
                } else {
                    presenter.getView()
                            .showPraiseResult(handler.isFav,
                                    presenter.dynamicBean.getShopInfo().button_text_left,
                                    presenter.dynamicBean.getShopInfo().button_desc);
                }
            }
            // Hidden after either branch, and also when getView returns null.
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isViewInvalid()) {
            // Fail and error only close the dialog; the status shown on the view stays unchanged.
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onError() {
        if (!presenter.isViewInvalid()) {
            presenter.hideProgressDialog();
        }
    }
}
