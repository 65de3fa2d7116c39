/*
 * Passes the filter of a tapped comment tag from the detail comment view to the activity, which
 * opens the comment tab with that filter.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.comment.model.CommentFilter;
import com.jm.android.selrelor.detail.product.views.ProductDetailNewCommentView;

class CommentReplyListener implements ProductDetailNewCommentView.OnCommentTagClickListener {
    final ProductDetailsActivity activity;

    CommentReplyListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentTagSelected(CommentFilter filter) {
        this.activity.showCommentTab(filter);
    }
}
