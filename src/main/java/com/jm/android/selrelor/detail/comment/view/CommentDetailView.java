/*
 * MVP view contract for the comment detail screen. It receives praise and comment counts, tag
 * lists, pages of comment entities and messages. It also shows and hides tags and a loading
 * indicator.
 */
package com.jm.android.selrelor.detail.comment.view;

import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.selrelor.girls.group.model.CommentEntity;

import java.util.List;

public interface CommentDetailView extends MvpContractView {

    void showCounts(int praiseCount, int commentCount);

    void showMessage(String message);

    void showTags(String channelIds, List<CommentTag> commentTags, boolean isSearch);

    void showCommentList(boolean isMoreView, List<CommentEntity> commentItems, boolean hasMore, boolean isSearch);

    void hideTags();

    void showLoading();

    void hideLoading();
}
