/*
 * Grid-style cell adapter for the recommendation pages: it builds on CategoryHotProductAdapter and
 * only supplies the item layout, the same one HotProductListAdapter returns.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.ArrayList;

public class HotProductGridAdapter extends CategoryHotProductAdapter {
	
	public HotProductGridAdapter(SelreLorBaseActivity context,
			ArrayList<ActiveDealsEntity> goodsList) {
		super(context, goodsList);
	}

	@Override
	protected int addToShopcarDirect() {
		return R.layout.product_detail_category_hot_product_item;
	}

}
