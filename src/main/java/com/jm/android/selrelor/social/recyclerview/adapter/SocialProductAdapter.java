/*
 * Binds SocialDetailRsp.Products entries through BaseRecyclerAdapter2 with a single view type,
 * registering a ProductBannerHolder under key 1.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.ProductBannerHolder;

import java.util.List;

public class SocialProductAdapter extends BaseRecyclerAdapter2<SocialDetailRsp.Products> {

    public SocialProductAdapter(List<SocialDetailRsp.Products> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        viewHolders.put(1, new ProductBannerHolder(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so each item uses the holder registered under that key;
        // this number and the key above must stay equal.
        return 1;
    }
}
