/*
 * Listener for a question submit started by QstAskPresenter. Every outcome calls onShare on the
 * attached view first. Success hands the filled handler to presenter.handleSubmitResult, while
 * failure and error call onRefresh instead.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerQustHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class QstAskCallback implements ApiRequest.ApiWithParamListener {
    final QstAskPresenter presenter;
    final QstAnswerQustHandler handler;

    QstAskCallback(QstAskPresenter presenter, QstAnswerQustHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // onShare runs before handleSubmitResult, so the result is shown on top of the emptied
        // view.
        if (null != presenter.getView()) {
            presenter.getView().onShare();
            presenter.handleSubmitResult(handler);
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (null != presenter.getView()) {
            // On failure the handler is never read; the view is only refreshed.
            presenter.getView().onShare();
            presenter.getView().onRefresh();
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (null != presenter.getView()) {
            presenter.getView().onShare();
            presenter.getView().onRefresh();
        }
    }
}
