/*
 * Shows the short comment block on the product detail view and always passes the presenter's
 * dynamicBean.pageSize. Success passes the handler with a has-content flag, while fail and error
 * pass a null handler and false. All paths are skipped while the view is invalid.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;

/**
 * 商品详情页评论
 */
class SmallCommentCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final SmallCommentHandler handler;

    SmallCommentCallback(ProductDetailPresenter presenter, SmallCommentHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            // The flag is true when the comment list is non-empty or, failing that, when the
            // handler reports low comments; for example, an empty list with no low comments gives
            // false.
            if (handler.comments != null && handler.comments.size() > 0) {// 有评论内容
                presenter.getView()
                        .showSmallComment(handler, true, presenter.dynamicBean.pageSize);
            } else if (handler.isHasLowComment()) {
                presenter.getView()
                        .showSmallComment(handler, true, presenter.dynamicBean.pageSize);
            } else {
                presenter.getView()
                        .showSmallComment(handler, false, presenter.dynamicBean.pageSize);
            }
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isViewInvalid()) {
            // Passes null rather than the handler, so the view gets no comment data on failure.
            presenter.getView().showSmallComment(null, false, presenter.dynamicBean.pageSize);
        }
    }

    @Override
    public void onError() {
        if (!presenter.isViewInvalid()) {
            presenter.getView().showSmallComment(null, false, presenter.dynamicBean.pageSize);
        }
    }
}
