/*
 * Turns the paged result of a reply-list request into calls on a CommentListView. Every outcome
 * calls refreshComments when a view is set. A ReplyContentHandler success also sends the total
 * count and the page of replies, with flags for first page and more pages.
 */
package com.jm.android.selrelor.detail.comment.callback;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.comment.handler.ReplyContentHandler;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public class ReplyListCallback implements ApiRequest.ApiWithParamListener {
    private CommentListView commentView;

    public ReplyListCallback(CommentListView view) {
        this.commentView = view;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        if (response instanceof ReplyContentHandler && commentView != null) {
            commentView.refreshComments();
            ReplyContentHandler replyContentHandler = (ReplyContentHandler) response;
            boolean hasMore = false;
            // More pages remain while the current page is below the page count: page 2 of 3 gives
            // true, page 3 of 3 gives false.
            if (replyContentHandler.page_number < replyContentHandler.page_count) {
                hasMore = true;
            }
            boolean isFirstLoad = false;
            // Page 1 marks a first load, which the view receives as the first argument of
            // showComments.
            if (replyContentHandler.page_number == 1) {
                isFirstLoad = true;
            }
            commentView.setCommentCount(replyContentHandler.row_count);
            commentView.showComments(isFirstLoad, replyContentHandler.replyContentList, hasMore);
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
