/*
 * Declares the screen operations a comment page view exposes on top of BaseView: showing the tag
 * list with its selection and paging flag, pages of comments, counts, the empty state, short
 * messages, and the loading state.
 */
package com.jm.android.selrelor.detail.comment.view;

import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.usercenter.view.base.BaseView;
import com.selrelor.girls.group.model.CommentEntity;

import java.util.List;

public interface CommentPageView extends BaseView {
    /**
     * Show tag list.
     */
    void showTagList(String selectedTagId, List<CommentTag> tags, boolean hasMore);

    void showCommentList(boolean reset, List<CommentEntity> comments, boolean hasMore, boolean ret);

    void showCounts(int commentCount, int countTags);

    void showEmptyState();

    /**
     * Show short tip message.
     */
    void showMessage(String message);

    void showLoadingState();

    void hideLoadingState();
}
