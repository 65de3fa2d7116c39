/*
 * Handles the result of a cancel-favourite request by hiding the network-error state or toasting
 * the handler's message. None of its paths hides the progress dialog. Every path is skipped while
 * the view is invalid.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;

/**
 * 取消收藏
 */
class CancelFavouriteCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final AddMyFavouriteHandler handler;

    CancelFavouriteCallback(ProductDetailPresenter presenter, AddMyFavouriteHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            // Code 0 hides the network-error state; other codes toast the message.
            if (handler.getCode() == 0) {
                if (presenter.getView() != null) {
                    presenter.getView().hideNetworkError();
                }
            } else {
                if (presenter.getView() != null) {
                    presenter.getView().toastMessage(handler.getMessage());
                }
            }
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isViewInvalid()) {
            // The failure message is stored in the presenter's sourceTag before any view call, so
            // it is kept even when the view is null.
            presenter.sourceTag = handler.getMessage();
            // On failure, code 31302 takes the same route as a success with code 0 and hides the
            // network error; other codes toast.
            if (handler.getCode() == 31302) {
                if (presenter.getView() != null) {
                    presenter.getView().hideNetworkError();
                }
            } else {
                if (presenter.getView() != null) {
                    presenter.getView().toastMessage(handler.getMessage());
                }
            }
        }
    }

    @Override
    public void onError() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                presenter.getView().toastMessage(handler.getMessage());
            }
        }
    }
}
