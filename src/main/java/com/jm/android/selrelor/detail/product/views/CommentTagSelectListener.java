/*
 * Turns a checked or unchecked comment tag into a CommentFilter for the owning view's comment
 * listener, then records a hotword click.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.comment.model.CommentFilter;
import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

class CommentTagSelectListener implements CommentHeaderTagsView.OnTagCheckedListener {

    final ProductDetailNewCommentView view;

    CommentTagSelectListener(ProductDetailNewCommentView view) {
        this.view = view;
    }

    @Override
    public void onTagChecked(CommentTag tag, int index, boolean checked) {
        // A null tag skips both the filter change and the tracking call.
        if(tag != null) {
            if (view.commentListener != null)
                view.commentListener.onFilterChanged(new CommentFilter(tag.tagid, index, checked));
            // Tracking still runs when no comment listener is set.
            view.trackHotwordClick(tag);
        }
    }
}
