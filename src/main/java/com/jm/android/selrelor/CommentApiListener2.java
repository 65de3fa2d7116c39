/*
 * Handles the result of a comment-list request for CoutuanCommentActivity, working directly on its
 * fields. On success it shows the page count, stores rows_per_page as pageSize, and either
 * replaces the adapter data (page 1) or appends it (later pages). On failure or error it steps
 * pageIndex back. This undoes the increment CommentLoadMoreCallback makes before loading, so the
 * next load asks for the same page again.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class CommentApiListener2 implements ApiTool.ApiListener {
    /** Android lint warning - this handler has a strong reference */
    @SuppressWarnings("all")
    final CoutuanCommentActivity activity;

    CommentApiListener2(CoutuanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.cancelProgressDialog();

        activity.totalCountView.setText(String.valueOf(activity.commentHandler.page_count));
        // CommentScrollListener divides by pageSize, so this must be set before the list is
        // scrolled.
        activity.pageSize = activity.commentHandler.rows_per_page;
        activity.refreshView.h();
        // An empty page gets the same refreshView.j() call that CoutuanCommentRefreshHandler makes
        // when no pages remain.
        if (activity.commentHandler.comments.isEmpty()) {
            activity.refreshView.j();
        } else {
            // The filter chosen in CommentSelectionListener is applied before the new rows reach
            // the adapter.
            activity.commentAdapter.setFilter(activity.tagId, activity.position, activity.isCheck);
            // Page 1 means a fresh list, for example right after a tag is selected, so the old
            // rows are replaced rather than extended.
            if (activity.pageIndex == 1) {
                // Tags are shown only when the tag list is non-null and non-empty and
                // showKouBeiCate is set.
                final boolean showTag = activity.commentHandler.tagList != null &&
                        activity.commentHandler.tagList.size() > 0 &&
                        activity.showKouBeiCate;
                activity.commentAdapter.trackCommentList(showTag);
                activity.commentAdapter.setData(activity.commentHandler.comments,
                        activity.commentHandler.rate_high,
                        activity.commentHandler.tagList,
                        activity.showKouBeiCate);
            } else {
                activity.commentAdapter.addData(activity.commentHandler.comments,
                        activity.commentHandler.rate_high,
                        activity.commentHandler.tagList,
                        activity.showKouBeiCate);
            }
        }
    }

    @Override
    public void onFail() {
        activity.cancelProgressDialog();

        activity.pageIndex--;
        activity.refreshView.h();
    }

    @Override
    public void onError() {
        activity.cancelProgressDialog();

        activity.pageIndex--;
        activity.refreshView.h();
    }
}
