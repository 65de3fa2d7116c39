/*
 * Turns the outcome of a comment-list request into view updates. On success it reads the paging,
 * rating, tag and comment data held in the shared handler and pushes them to the presenter's view.
 * On failure or error it hides the loading state and shows a load error. Every callback first
 * returns quietly if the view is gone.
 */
package com.jm.android.selrelor.detail.comment.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;

class CommentListResultListener implements ApiTool.ApiListener {
    final CommentListPresenter presenter;
    final SmallCommentHandler handler;

    CommentListResultListener(CommentListPresenter presenter, SmallCommentHandler h) {
        this.presenter = presenter;
        handler = h;
    }

    @Override
    public void onSuccess() {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().hideLoading();
        // True while more pages remain: page 2 of 3 gives true, and page 3 of 3 gives false.
        boolean hasNext = handler.page_number < handler.page_count;
        boolean firstPage = handler.page_number == 1;
        boolean filtered = !TextUtils.isEmpty(presenter.tag);
        if (firstPage) {
            presenter.getView().showCommentHeader(handler.rate_high, handler.tagList, presenter.showCommentTag);
        }
        presenter.getView().setPageInfo(handler.rows_per_page, handler.page_count);
        presenter.getView().showComments(firstPage, handler.comments, hasNext, filtered);
    }

    @Override
    public void onFail() {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().hideLoading();
        presenter.getView().showLoadError();
    }

    @Override
    public void onError() {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().hideLoading();
        presenter.getView().showLoadError();
    }
}
