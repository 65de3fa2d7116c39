/*
 * Plain data holder for a goods item's group position, its position inside that group, and whether
 * it opens the group.
 */
package com.jm.android.buyflow.bean.shopcar;

public class PromoGoodsSmoothBean {

	/** 
	 * 注释：分组支队的位置
	 */
	public int mGroupPosition;
	
	/** 
	 * 注释：商品项目在组中的位置
	 */
	
	public int mGoodsPosition;

	/** 
	 * 注释：是分组中第一项的项目
	 */
	
	public boolean mIsFirstGoodsOfGroup;
}
