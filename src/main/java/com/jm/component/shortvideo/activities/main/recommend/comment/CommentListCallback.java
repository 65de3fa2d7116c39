/*
 * Handles the result of a comment-page request by writing into the shared fields of
 * VideoCommentDialog: it clears the loading state, takes the viewer's own user info, and either
 * appends comments or switches to the empty view. hasMore is false until a page with a further
 * cursor has arrived, so while it is false the response is treated as the first page. The
 * response's max is stored in maxId, and load-more is enabled only when that value is non-empty
 * and not "0".
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.pojo.Comments;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class CommentListCallback extends CommonRspHandler.SimpleCallback<Comments> {
    final VideoCommentDialog dialog;
    final boolean isEmpty;


    /**
     * When isEmpty is true, a response only clears the loading state and may set the avatar; the
     * comment list and load-more are left alone.
     */
    CommentListCallback(VideoCommentDialog dialog, boolean isEmpty) {
        this.dialog = dialog;
        this.isEmpty = isEmpty;
    }

    @Override
    public void onResponse(Comments response) {
        dialog.isLoading = false;
        dialog.loadingView.setVisibility(View.GONE);
        // User info is taken only while hasMore is false, so the avatar comes from the first page
        // and later pages don't overwrite it.
        if (response != null && response.user_info != null && !dialog.hasMore) {
            dialog.myUserInfo = response.user_info;
            if (!TextUtils.isEmpty(dialog.myUserInfo.avatar)) {
                dialog.avatarView.setImageURI(dialog.myUserInfo.avatar);
            } else {
                dialog.avatarView.setBackgroundResource(R.mipmap.default_avatar);
            }
        }
        if (!isEmpty) {
            // A null response or an empty list ends loading: on the first page the empty view is
            // shown and the keyboard opened through ReportController, while on later pages the
            // list already shown stays. In both cases load-more is switched off.
            if (response == null || response.comments == null || response.comments.size() == 0) {
                //获取评论失败或者评论为0，显示评论为空页面
                if (!dialog.hasMore) {
                    dialog.showEmptyView();
                    ReportController.setKeyboardVisible(dialog.context, dialog.commentInput, true);
                } else {
                    dialog.showCommentList();
                    //暂时没有更多评论了
                }
                dialog.refreshLayout.setLoadMoreEnabled(false);
                return;
            }
            dialog.maxId = response.max;
            dialog.showCommentList();
            // Example: max "1234" sets hasMore true and enables load-more; max null, "" or "0"
            // marks the list as complete.
            if (TextUtils.isEmpty(dialog.maxId) || "0".equals(dialog.maxId)) {
                dialog.hasMore = false;
                dialog.refreshLayout.setLoadMoreEnabled(false);
            } else {
                dialog.hasMore = true;
                dialog.refreshLayout.setLoadMoreEnabled(true);
            }
            // Comments are appended rather than replacing the list, so earlier pages stay above
            // the new ones.
            dialog.commentList.addAll(response.comments);
            dialog.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(NetError error) {
        dialog.loadingView.setVisibility(View.GONE);
        dialog.isLoading = false;
        // On error, hasMore false means nothing has been shown yet, so the count is re-applied and
        // the empty view shown; otherwise the loaded comments stay visible and load-more is not
        // touched.
        if (!dialog.hasMore) {
            dialog.setCommentCount(dialog.commentCount);
            dialog.showEmptyView();
            ReportController.setKeyboardVisible(dialog.context, dialog.commentInput, true);
        } else {
            dialog.showCommentList();
            //暂时没有更多评论了
        }
    }
}
