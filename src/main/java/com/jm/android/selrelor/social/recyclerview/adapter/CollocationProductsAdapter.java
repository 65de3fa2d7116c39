/*
 * Adapter with a single view type: each product is drawn by a CollocationRecommendHolder, which
 * also receives the extra object from the constructor on every bind.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.CollocationRecommendHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;

import java.util.List;

public class CollocationProductsAdapter extends BaseRecyclerAdapter2<SocialClothesRsp.Shows.Products> {

    public CollocationProductsAdapter(List<SocialClothesRsp.Shows.Products> datas, Object allData) {
        super(datas, allData);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        viewHolders.put(0, new CollocationRecommendHolder(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, matching the only key registered above.
        return 0;
    }
}
