/*
 * Comment list adapter with one view type, 1, whose rows are drawn by SocialCommentHolder; each
 * holder gets the current showId when it is created.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.SocialCommentHolder;

import java.util.List;

public class CommentAdapter2 extends BaseRecyclerAdapter2<SocialComment> {
    private String showId;

    public CommentAdapter2(List<SocialComment> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        SocialCommentHolder socialDetailCommentHolder = new SocialCommentHolder(parent);
        // The id is copied at creation time, so setShowId affects holders created after it is
        // called, not ones that already exist.
        socialDetailCommentHolder.setShowId(showId);
        viewHolders.put(1, socialDetailCommentHolder);
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the key 1 used in registerViewHolders, or createHolder would return null.
        return 1;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

}
