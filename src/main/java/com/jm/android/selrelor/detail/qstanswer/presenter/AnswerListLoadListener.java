/*
 * Handles the answer-list response. On success it hides loading, passes the handler's total count,
 * parsed items and a has-more flag to the list view, and then asks the presenter to update answer
 * stats for the loaded page. Failure and error only hide loading.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.AnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerListView;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * 加载问题下的回复列表的监听器
 */
class AnswerListLoadListener implements ApiRequest.ApiWithParamListener {

    final QstAnswerPresenter presenter;
    final AnswerListHandler handler;

    AnswerListLoadListener(QstAnswerPresenter presenter, AnswerListHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 resp) {
        // getView() may return null, and then the response is dropped. The view is cast to
        // QstAnswerListView, so the presenter's view must be that type.
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();

            // For example, page 2 of 3 gives true and page 3 of 3 gives false.
            boolean hasMore = handler.pageNumber < handler.pageCount;// 是否还有下一页
            ((QstAnswerListView) presenter.getView()).showList(handler.totalCount, handler.qaItemDataList, hasMore);
            presenter.updateAnswerStats(handler, handler.pageNumber);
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
