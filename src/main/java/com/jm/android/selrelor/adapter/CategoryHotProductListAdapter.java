/*
 * Reuses HotProductAdapter, passing activity and data straight through, and overrides
 * addToCartDirectly to return the category hot-product item layout resource id instead.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.ArrayList;

public class CategoryHotProductListAdapter extends HotProductAdapter {

    public CategoryHotProductListAdapter(SelreLorBaseActivity activity, ArrayList<ActiveDealsEntity> data) {
        super(activity, data);
    }

    @Override
    protected int addToCartDirectly() {
        return R.layout.product_detail_category_hot_product_item;
    }


}
