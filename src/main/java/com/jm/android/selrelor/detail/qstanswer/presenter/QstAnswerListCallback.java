/*
 * Receives one page of question-and-answer results for ProductQstAnswerPresenter.loadPage. It
 * reads the handler that was passed along with the request. On success it copies
 * handler.pageNumber into presenter.page, so the next loadNextPage asks for the following page.
 * Failure and error only hide loading and leave page unchanged.
 */
package com.jm.android.selrelor.detail.qstanswer.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class QstAnswerListCallback implements ApiRequest.ApiWithParamListener {
    final ProductQstAnswerPresenter presenter;
    final QstAnswerListHandler handler;

    QstAnswerListCallback(ProductQstAnswerPresenter presenter, QstAnswerListHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // Assigned before the view check, so the page counter advances even if the view is gone.
        presenter.page = handler.pageNumber;
        if (null != presenter.getView()) {
            presenter.getView().hideLoading();
            // Example: pageNumber 2 with pageCount 3 gives hasMore true; 3 of 3 gives false.
            boolean hasMore = handler.pageNumber < handler.pageCount;
            // Page 1 counts as a refresh that replaces the list. The published question and the
            // title are applied only then, so they are not repeated on later pages.
            boolean refresh = handler.pageNumber == 1;
            if (refresh && !"2004".equals(presenter.intentData.fromType)) {
                if (null != presenter.intentData.publishedQuestion) {
                    handler.addPubedQstToFirst(presenter.intentData.publishedQuestion);
                }
                if (null != presenter.getView()) {
                    presenter.getView().showTitle(presenter.intentData.fromType);
                }
            }
            presenter.getView().showAnswers(refresh, handler.qaItemDataList, hasMore);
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
