/*
 * Hides the reply input on every scroll state change of the comment list, including the change
 * back to idle.
 */
package com.jm.android.selrelor.detail.comment;

import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    final CommentDetailActivity activity;

    CommentScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        activity.hideReplyInput();
    }
}
