/*
 * Handles the question-detail response. On success it hides loading and shows the question, answer
 * label and answer authority values held by the QstAnswerDetailHandler. Failure and error only
 * hide loading.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerDetailHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 加载问题详情的监听者
 */
class DetailLoadListener implements ApiRequest.ApiWithParamListener {

    final QstAnswerPresenter presenter;
    final QstAnswerDetailHandler handler;

    DetailLoadListener(QstAnswerPresenter presenter, QstAnswerDetailHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 resp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            // The values come from the handler given at construction, read when the callback
            // fires, not from resp.
            presenter.getView().showAnswerStatus(handler.quest, handler.answerLabel, handler.answerAuth);
        }
    }

    @Override
    public void onFail(ApiResponse2 apiResp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
        }
    }
}
