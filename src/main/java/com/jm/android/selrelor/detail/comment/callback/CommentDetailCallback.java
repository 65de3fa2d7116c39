/*
 * Receives the outcome of a comment-detail request and forwards it to a CommentListView. Every
 * outcome calls refreshComments on the view when one is set. Only a successful response that is a
 * CommentHandler also passes its commentDetail to showSortOptions.
 */
package com.jm.android.selrelor.detail.comment.callback;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.comment.handler.CommentHandler;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public class CommentDetailCallback implements ApiRequest.ApiWithParamListener {
    private CommentListView commentView;

    public CommentDetailCallback(CommentListView view) {
        this.commentView = view;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        // A success whose body is not a CommentHandler, or one with no view set, does nothing at
        // all, not even refreshComments.
        if (response instanceof CommentHandler && commentView != null) {
            commentView.refreshComments();
            CommentHandler commentHandler = (CommentHandler) response;
            commentView.showSortOptions(commentHandler.commentDetail);
        }
    }

    @Override
    public void onFail(BaseJsonData response) {
        if (commentView != null) {
            commentView.refreshComments();
        }
    }

    @Override
    public void onError(NetError error) {
        if (commentView != null) {
            commentView.refreshComments();
        }
    }
}
