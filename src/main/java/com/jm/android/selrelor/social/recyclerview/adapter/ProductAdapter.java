/*
 * Feeds a list of SocialDetailRsp.Products to BaseListAdapter2 with a single row kind: a
 * ProductBannerHolder registered under view type 1.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.ItemViewHolder2;
import com.jm.android.selrelor.social.recyclerview.collocation.ProductBannerHolder;

import java.util.List;

public class ProductAdapter extends BaseListAdapter2<SocialDetailRsp.Products> {
    public ProductAdapter(List<SocialDetailRsp.Products> products) {
        super(products);
    }

    @Override
    public void populateHolders(ViewGroup viewgroup, SparseArray<ItemViewHolder2> sparseArray) {
        sparseArray.put(1, new ProductBannerHolder(viewgroup));
    }

    @Override
    public int getItemViewType(final int i) {
        // Every position reports type 1, the only key populateHolders registers, so all rows
        // render as product banners.
        return 1;
    }
}
