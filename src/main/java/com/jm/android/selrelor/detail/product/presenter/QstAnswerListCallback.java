/*
 * Receives the question-and-answer list through the parameterised listener, which hands each
 * callback a response or an error object. None of the three methods reads that argument. All of
 * them call showLoading while the view is valid, and success also shows the list from the handler
 * given at construction.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 问大家列表数据
 */
class QstAnswerListCallback implements ApiRequest.ApiWithParamListener {
    final ProductDetailPresenter presenter;
    final QstAnswerListHandler handler;

    QstAnswerListCallback(ProductDetailPresenter presenter, QstAnswerListHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (!presenter.isViewInvalid()) {
            presenter.getView().showLoading();
            // A null handler still triggers showLoading but skips showing the list.
            if (handler != null) {
                presenter.getView().showQstAnswerList(handler);
            }
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (!presenter.isViewInvalid()) {
            presenter.getView().showLoading();
        }
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        if (!presenter.isViewInvalid()) {
            presenter.getView().showLoading();
        }
    }
}
