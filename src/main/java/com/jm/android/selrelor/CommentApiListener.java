/*
 * Shows and fills the comment section once the comment request succeeds; on failure or error the
 * section is hidden instead.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.baselib.request.ApiTool;

class CommentApiListener implements ApiTool.ApiListener {

    final GroupDetailActivity activity;

    CommentApiListener(GroupDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        activity.commentView.setVisibility(View.VISIBLE);
        // The comments are bound from smallCommentHandler, the product's comment count, the
        // category flag and the item id.
        activity.commentView.bindComments(activity.smallCommentHandler, activity.productInfoHandler
                .commentCount, activity.statusHandler.show_kou_bei_cate, activity.itemId);
        // getLocationOnScreen fills [x, y], so lastScrollY gets the section's on-screen y after
        // binding.
        int[] location = new int[2];
        activity.commentView.getLocationOnScreen(location);
        activity.lastScrollY = location[1];
    }

    @Override
    public void onFail() {
        activity.commentView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        activity.commentView.setVisibility(View.GONE);
    }
}
