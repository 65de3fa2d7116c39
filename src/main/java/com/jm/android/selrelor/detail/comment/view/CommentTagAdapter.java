/*
 * Builds one TextView per comment tag for a flow layout, reading the inflater, the checkable flag
 * and the bound listener from the owning CommentHeaderTagsView. It also writes the position of a
 * default-checked tag back into that view's selectedIndex.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import com.jm.android.selrelor.detail.comment.view.flowlayout.TagAdapter;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

import java.util.List;

class CommentTagAdapter extends TagAdapter<CommentTag> {

    final CommentHeaderTagsView headerView;

    CommentTagAdapter(CommentHeaderTagsView headerView, List list) {
        super(list);
        this.headerView = headerView;
    }

    @Override
    public View getView(FlowLayout parent, int position, CommentTag tag) {
        TextView tagView = (TextView) headerView.inflater.inflate(R.layout.comment_flowtag_item, parent, false);
        // A null tag or one with an empty name gets the bare inflated view, with no text, no
        // background and no bound callback.
        if (tag != null && !TextUtils.isEmpty(tag.tagname)) {
            tagView.setText(tag.tagname);

            if (headerView.checkable) {
                if (tag.isDefaultCheck) {
                    // Each default-checked tag overwrites selectedIndex, so if tags at 1 and 3 are
                    // both default, 3 ends up selected.
                    headerView.selectedIndex = position;
                    tagView.setBackgroundResource(R.drawable.commet_tag_item_bg);
                } else {
                    tagView.setBackgroundResource(R.drawable.commet_tag_item_unchecked);
                }
            } else {
                // Outside checkable mode every tag uses the same background as a checked one.
                tagView.setBackgroundResource(R.drawable.commet_tag_item_bg);
            }

            if (headerView.boundListener != null) {
                headerView.boundListener.onTagBound(tag);
            }
        }
        return tagView;
    }
}
