/*
 * Applies a tag chosen in the comment adapter: it stores the filter, restarts at page 1 and
 * reloads with a progress dialog.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.adapter.CommentAdapter;

class CommentSelectionListener implements CommentAdapter.CommentTagListener {
    /** Android lint warning - this class has a strong reference */
    @SuppressWarnings("all")
    private final CoutuanCommentActivity activity;

    CommentSelectionListener(CoutuanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tagId, int position, boolean isCheck) {
        activity.tagId = tagId;
        activity.position = position;
        // Stores true whatever isCheck value the adapter passed.
        activity.isCheck = true;
        // Page 1 makes CommentApiListener2 replace the list instead of appending.
        activity.pageIndex = 1;
        activity.showProgressDialog();
        activity.loadComments();
    }
}
