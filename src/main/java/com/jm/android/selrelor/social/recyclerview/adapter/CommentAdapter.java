/*
 * Shows SocialComment items using a single view type. Every position reports type 1, and each
 * holder request builds a new CommentHolder, registers it under that key, and gives it the label
 * text set most recently as its page id.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.recyclerview.collocation.CommentHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.ItemViewHolder2;

import java.util.List;

public class CommentAdapter extends BaseListAdapter2<SocialComment> {

    private String labelText;

    public CommentAdapter(List<SocialComment> items) {
        super(items);
    }

    @Override
    public void populateHolders(ViewGroup viewGroup, SparseArray<ItemViewHolder2> holderManager) {
        CommentHolder commentHolder = new CommentHolder(viewGroup);
        // labelText is read when the holder is created, so setLabelText only affects holders
        // created after it is called. Until then the page id is null.
        commentHolder.setPageId(labelText);
        holderManager.put(1, commentHolder);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}
