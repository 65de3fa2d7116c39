/*
 * Feeds Recommend entries to BaseRecyclerAdapter2 using a single view type with key 0.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.recyclerview.collocation.RecommendItemHolder;

import java.util.List;

/**
 * Adapter in which every recommendation is shown through RecommendItemHolder in the list row layout.
 */
public class SocialRecommendAdapter extends BaseRecyclerAdapter2<SocialDetailRecommendRsp.Recommend> {

    public SocialRecommendAdapter(List<SocialDetailRecommendRsp.Recommend> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        // Key 0 must match getItemViewType. The holder is built against the given parent with the
        // recommendation row layout.
        viewHolders.put(0, new RecommendItemHolder(parent, R.layout.item_social_recommendation));
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position, so no item can select a different holder.
        return 0;
    }
}
