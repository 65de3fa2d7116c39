/*
 * Handles the result of posting a reply. On success it hides loading, shows the new reply, raises
 * the presenter's answerCount and notifies a change of kind 1 for the reply's gid. Failure and
 * error show a "publish failed" toast.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.CommitReplyHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 提交回复的监听器
 */
class CommitReplyListener implements ApiRequest.ApiWithParamListener {

    final QstAnswerPresenter presenter;
    final CommitReplyHandler handler;

    CommitReplyListener(QstAnswerPresenter presenter, CommitReplyHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 resp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            // A success with no parsed reply still hides loading but leaves the count and the
            // notification untouched.
            if(handler == null || handler.itemReply == null){
                return;
            }
            presenter.getView().showReplyResult(handler.itemReply, handler.isFirstReply, handler.url);
            // The count is raised only after the reply is shown. Kind 1 here is kept distinct from
            // the 2 that deletion sends.
            presenter.answerCount++;
            presenter.notifyAnswerChanged(handler.itemReply.gid,1);
        }
    }

    @Override
    public void onFail(ApiResponse2 apiResp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().toastMessage("发布失败~");
        }
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().toastMessage("发布失败~");
        }
    }
}
