/*
 * Turns the result of an add-or-remove favourite request into updates on the product detail
 * presenter's view. The type given at construction picks the branch: 1 reports a liked result and
 * may show share info, and any other value reports an unliked result. Every callback does nothing
 * once the presenter reports a null view.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.bean.AddFavHandler;

/**
 * 添加/取消收藏接口回调
 */
class AddFavCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final int type;
    /**
     * Response holder read after the request; its button text, show_status, share fields and code
     * drive the view calls.
     */
    final AddFavHandler handler;

    AddFavCallback(ProductDetailPresenter presenter, int type, AddFavHandler handler) {
        this.presenter = presenter;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isNullView()) {
            presenter.getView().showLoading();
            if (type == 1) {
                if (presenter.getView() != null) {
                    presenter.getView().showLikeResult(true, handler.button_text_left);
                }
                // Share info appears only when show_status is exactly the string "1"; calling
                // equals on the literal also tolerates a null show_status.
                if ("1".equals(handler.show_status)) {
                    presenter.getView().showShareInfo(handler.msg, handler.card_des, handler.des, handler.use);
                }
            } else {
                if (presenter.getView() != null) {
                    presenter.getView().showLikeResult(false, handler.button_text_left);
                }
            }
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isNullView()) {
            // Code 40000 switches the tab instead of showing loading, to 1001 when type is 1 and
            // to 1003 otherwise.
            if (handler.getCode() == 40000) {
                if (type == 1) {
                    presenter.getView().setCurrentTab(1001);
                } else {
                    presenter.getView().setCurrentTab(1003);
                }
            }else{
                presenter.getView().showLoading();
            }
        }
    }

    @Override
    public void onError() {
        if (!presenter.isNullView()) {
            presenter.getView().showLoading();
        }
    }
}
