/*
 * Delivers the result of a check-like API request to the presenter's view. A response with fav
 * info is shown, and anything else surfaces the handler's message as a toast. Each callback does
 * nothing once the presenter reports its view invalid, and otherwise ends by hiding the progress
 * dialog.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ProjectCheckLikeHanlder;

class ProductLikeCallback implements ApiTool.ApiListener{
    final ProductDetailPresenter presenter;
    final ProjectCheckLikeHanlder handler;

    ProductLikeCallback(ProductDetailPresenter presenter, ProjectCheckLikeHanlder handler){
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            // A successful call with null fav info falls through to the toast, the same path
            // onFail and onError take.
            if (handler.getResponseProjectCheckLike().getFavInfo() != null) {
                if(presenter.getView() != null) {
                    presenter.getView().showCheckLike(handler);
                }
            } else {
                if(presenter.getView() != null) {
                    presenter.getView().toastMessage(handler.message);
                }
            }
            // Hidden on both branches, so the dialog closes whether the result was shown or
            // toasted.
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isViewInvalid()) {
            if(presenter.getView() != null) {
                presenter.getView().toastMessage(handler.message);
            }
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onError() {
        if (!presenter.isViewInvalid()) {
            if(presenter.getView() != null) {
                presenter.getView().toastMessage(handler.message);
            }
            presenter.hideProgressDialog();
        }
    }
}
