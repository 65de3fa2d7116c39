/*
 * Handles the result of toggling praise on one reply. It keeps the reply id and the praise state
 * from before the request. Failure and error only hide loading, leaving the shown state unchanged.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 对某条回复给赞的监听器
 */
class PraiseReplyListener implements ApiRequest.ApiWithParamListener {

    final QstAnswerPresenter presenter;

    final String answerId;
    final boolean wasPraised;

    PraiseReplyListener(QstAnswerPresenter presenter, String answerId, boolean wasPraised) {
        this.presenter = presenter;
        this.answerId = answerId;
        this.wasPraised = wasPraised;
    }

    @Override
    public void onSuccess(ApiResponse2 resp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            // The view gets the inverted prior state: for example, wasPraised true is shown as
            // false.
            presenter.getView().showMessage(answerId, !wasPraised);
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
