/*
 * Adapter with a single view type, 1: every MessageThumbsRsp.PraisePeopleEntity is drawn by a
 * PraiseItemHolder.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.PraiseItemHolder;

import java.util.List;

public class PraisePeopleAdapter extends BaseRecyclerAdapter2<MessageThumbsRsp.PraisePeopleEntity> {
    public PraisePeopleAdapter(List<MessageThumbsRsp.PraisePeopleEntity> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        viewHolders.put(1, new PraiseItemHolder(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // Must equal the key 1 registered above, or createHolder would find no holder.
        return 1;
    }
}
