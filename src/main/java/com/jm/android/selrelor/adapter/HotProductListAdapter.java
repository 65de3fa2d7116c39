/*
 * List-style cell adapter used when ActiveDealsPagerAdapter is not global; it builds on
 * CategoryGoodsAdapter and supplies product_detail_category_hot_product_item as its layout.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.ArrayList;

/**
 * 分类热卖商品列表
 * 
 *
 */
public class HotProductListAdapter extends CategoryGoodsAdapter {

	public HotProductListAdapter(SelreLorBaseActivity context,ArrayList<ActiveDealsEntity> goodsList){
		super(context,goodsList);
	}
	
	@Override
	protected int addToShopcarDirect() {
		return R.layout.product_detail_category_hot_product_item;
	}

}
