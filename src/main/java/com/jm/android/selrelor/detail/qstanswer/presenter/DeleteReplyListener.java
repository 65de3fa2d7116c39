/*
 * Handles the result of deleting one reply, using the AnswerItem captured when the listener was
 * built. On success it hides loading, passes that item to showItem, lowers answerCount and
 * notifies a change of kind 2 for the item's gid. Failure and error show a "delete failed" toast.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 删除某条回复的监听者
 */
class DeleteReplyListener implements ApiRequest.ApiWithParamListener {

    final QstAnswerPresenter presenter;
    final AnswerItem answer;

    /**
     * answer must not be null, because onSuccess reads its gid.
     */
    DeleteReplyListener(QstAnswerPresenter presenter, AnswerItem answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void onSuccess(ApiResponse2 resp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showItem(answer);
            presenter.answerCount--;
            presenter.notifyAnswerChanged(answer.gid,2);
        }
    }

    @Override
    public void onFail(ApiResponse2 apiResp) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().toastMessage("删除失败~");
        }
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().toastMessage("删除失败~");
        }
    }
}
