/*
 * Forwards a tag click to the header view's checked listener with the tag, its position and the
 * header view's checked state for that position.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.View;

import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import com.jm.android.selrelor.detail.comment.view.flowlayout.TagFlowLayout;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

import java.util.List;

class CommentTagClickListener implements TagFlowLayout.OnTagClickListener {

    final CommentHeaderTagsView headerView;

    final List tags;
    CommentTagClickListener(CommentHeaderTagsView headerView, List tags) {
        this.headerView = headerView;
        this.tags = tags;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (headerView.checkedListener != null) {
            // A position at or past the list size is ignored, so get never goes out of range.
            if(position < tags.size()) {
                CommentTag tag = (CommentTag) tags.get(position);
                // The checked state is read before checkTag runs below.
                headerView.checkedListener.onTagChecked(tag, position, headerView.isTagChecked(position));
                // in checkable mode the default tag is selected again after the click
                if (headerView.checkable) {
                    headerView.checkTag(headerView.selectedIndex);
                }
            }
        }
        // Every click returns false, whether or not a listener ran.
        return false;
    }
}
