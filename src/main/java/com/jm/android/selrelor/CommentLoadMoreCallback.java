/*
 * Load-more callback that advances pageIndex and requests the next page unless the last page has
 * already been loaded.
 */
package com.jm.android.selrelor;

import com.andview.refreshview.XRefreshView;

class CommentLoadMoreCallback extends XRefreshView.b_2 {
    /** Android lint warning - this class has a strong reference */
    @SuppressWarnings("all")
    private final CoutuanCommentActivity activity;

    CommentLoadMoreCallback(CoutuanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean silent) {
        // With page_count 3 and pageIndex 3, no request is made. If no response has been handled
        // yet (commentHandler null), it always loads.
        if (null != activity.commentHandler) {
            int page_count = activity.commentHandler.page_count;
            if (activity.pageIndex >= page_count) {
                // Message 0 reaches CoutuanCommentRefreshHandler after 500 ms.
                activity.handler.sendEmptyMessageDelayed(0, 500);
                return;
            }
        }
        activity.pageIndex++;
        activity.loadComments();
    }
}
