/*
 * MVP view contract for a paged list of comment replies. Besides receiving the count, sort options
 * and reply pages, it hands back the page index and the product, comment and user ids, and exposes
 * refresh and load-more triggers.
 */
package com.jm.android.selrelor.detail.comment.view;

import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.selrelor.detail.comment.model.CommentReply;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

import java.util.List;

public interface CommentListView extends MvpContractView {
    void setCommentCount(int count);

    void showSortOptions(CommentDetail detail);

    void showComments(boolean isMoreView, List<CommentReply> items, boolean isSearchKeywords);

    int getPageIndex();

    String getProductId();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void refreshComments();

    String getCommentId();

    String getUserId2();

    void loadMore();
}
