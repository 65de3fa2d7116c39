/*
 * Adapter with one view type, 0, whose rows are drawn by RecommendItemHolder; each new holder
 * receives the showId held here at the moment it is created.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.RecommendItemHolder;

import java.util.List;

public class RecommendAdapter  extends BaseRecyclerAdapter2<SocialDetailRecommendRsp.Recommend> {
    private String showId;

    public RecommendAdapter(List<SocialDetailRecommendRsp.Recommend> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        RecommendItemHolder socialDetailRecommendationHolder = new RecommendItemHolder(parent);
        // The id is copied per holder at creation, so setShowId must run before rows are created
        // for every row to receive it.
        socialDetailRecommendationHolder.setShowId(showId);
        viewHolders.put(0, socialDetailRecommendationHolder);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 0, matching the registered key.
        return 0;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }
}
