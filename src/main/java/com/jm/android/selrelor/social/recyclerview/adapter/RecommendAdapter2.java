/*
 * Feeds SocialDetailRecommendRsp.Recommend items to BaseListAdapter2 with one row kind: a
 * SimpleRecommendHolder stored under view type 0.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.ItemViewHolder2;
import com.jm.android.selrelor.social.recyclerview.collocation.SimpleRecommendHolder;

import java.util.List;

public class RecommendAdapter2 extends BaseListAdapter2<SocialDetailRecommendRsp.Recommend> {
    public RecommendAdapter2(List<SocialDetailRecommendRsp.Recommend> recommends) {
        super(recommends);
    }

    @Override
    public void populateHolders(ViewGroup viewgroup, SparseArray<ItemViewHolder2> sparseArray) {
        sparseArray.put(0, new SimpleRecommendHolder(viewgroup));
    }

    @Override
    public int getItemViewType(final int i) {
        // Returns 0 for each position so it matches the sole key put by populateHolders. Adding a
        // second row kind needs a new key there and a position test here.
        return 0;
    }


}
