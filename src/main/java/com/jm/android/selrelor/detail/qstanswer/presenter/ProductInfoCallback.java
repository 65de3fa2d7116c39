/*
 * Listener for the product detail request that ProductQstAnswerPresenter.loadDetail starts. Every
 * outcome hides the loading indicator, but only while a view is still attached. On success it also
 * passes the header item and label to the view.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class ProductInfoCallback implements ApiRequest.ApiWithParamListener {
    final ProductQstAnswerPresenter presenter;

    ProductInfoCallback(ProductQstAnswerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (null != presenter.getView()) {
            presenter.getView().hideLoading();
            // Header and label come from the presenter's infoHandler, which is the handler given
            // to requestProductQa, not from the response object.
            presenter.getView().showOrderInfo(presenter.infoHandler.headerItem, presenter.infoHandler.label);
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (null != presenter.getView()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (null != presenter.getView()) {
            presenter.getView().hideLoading();
        }
    }
}
