/*
 * Adapter with one view type, 0, whose entries are each drawn by SocialForwardHolder.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialForward;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.SocialForwardHolder;

import java.util.List;

public class ForwardAdapter extends BaseRecyclerAdapter2<SocialForward> {
    public ForwardAdapter(List<SocialForward> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        viewHolders.put(0, new SocialForwardHolder(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 0, the only registered key, so every position maps to SocialForwardHolder.
        return 0;
    }
}
