/*
 * Handles the add-favourite request result for the product detail presenter, reports it to the
 * view, and then hides the progress dialog. Every path is skipped while the presenter says its
 * view is invalid, and the dialog is then left as it is.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;

/**
 * 添加收藏
 */
class AddFavouriteCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final AddMyFavouriteHandler handler;

    AddFavouriteCallback(ProductDetailPresenter presenter, AddMyFavouriteHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            // Code 0 goes to showNetworkError; any other code shows the handler's message as a
            // toast.
            if (handler.getCode() == 0) {
                if (presenter.getView() != null) {
                    presenter.getView().showNetworkError();
                }
            } else {
                if (presenter.getView() != null) {
                    presenter.getView().toastMessage(handler.getMessage());
                }
            }
            // Called after either branch, so the dialog closes whatever code came back.
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                // Fail and error act the same: toast the handler message, then hide the dialog.
                presenter.getView().toastMessage(handler.getMessage());
            }
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onError() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                presenter.getView().toastMessage(handler.getMessage());
            }
            presenter.hideProgressDialog();
        }
    }
}
