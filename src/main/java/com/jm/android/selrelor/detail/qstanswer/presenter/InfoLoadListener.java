/*
 * Handles the Q&A info response by putting the presenter's infoHandler header item into the
 * footer. It reads that handler from the presenter when success arrives instead of holding one
 * itself. Failure and error only hide loading.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 获取问答信息的监听者
 */
class InfoLoadListener implements ApiRequest.ApiWithParamListener {

    final QstAnswerPresenter presenter;

    InfoLoadListener(QstAnswerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse2 resp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            // presenter.infoHandler must be set by this point, or this line throws.
            presenter.getView().showFooter(presenter.infoHandler.headerItem);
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
