/*
 * Handles a question-and-answer list request for CommentListPresenter. On success it shows the
 * content of the first question in the shared handler, if it exists with non-empty content, then
 * hides the loading indicator. Failure and error only hide loading, and all callbacks do nothing
 * when the view is gone.
 */
package com.jm.android.selrelor.detail.comment.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.model.Question;
import com.jm.android.jumeisdk.http.ApiResponse2;

class QstAnswerResultListener implements ApiRequest.ApiWithParamListener {
    final CommentListPresenter presenter;
    final QstAnswerListHandler handler;

    QstAnswerResultListener(CommentListPresenter presenter, QstAnswerListHandler h) {
        this.presenter = presenter;
        handler = h;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (presenter.getView() != null) {
            // A null handler or an empty or missing list skips the display, but loading is still
            // hidden below.
            if (handler != null && handler.qaItemDataList != null && handler.qaItemDataList.size() > 0) {
                Question question = handler.qaItemDataList.get(0);
                if (question != null && !TextUtils.isEmpty(question.content)) {
                    presenter.getView().showQstAnswer(question.content);
                }
            }

            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
        }
    }

}
