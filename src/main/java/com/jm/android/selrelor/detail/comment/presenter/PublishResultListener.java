/*
 * Handles the result of a reply-publish request for ProductCommentPresenter. When the view still
 * exists, every callback hides the loading indicator. Success also notifies the view and reloads
 * the list.
 */
package com.jm.android.selrelor.detail.comment.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class PublishResultListener implements ApiRequest.ApiWithParamListener {
    final ProductCommentPresenter presenter;

    PublishResultListener(ProductCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (!presenter.isNullView()) {
            presenter.getView().hideLoading();
            presenter.getView().onPublishSuccess();
            // Reloads from page 1 through the presenter's package-private loader, which passes the
            // same view and id checks as any other request.
            presenter.loadScoreCommentPage(1);
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (!presenter.isNullView()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (!presenter.isNullView()) {
            presenter.getView().hideLoading();
        }
    }
}
