/*
 * Carries one product line of an order for the pay center, filled in by fastjson. Most fields keep
 * their JSON key names, while itemPrice, itemShortName, attrDesc, goodsTaxInfo and presaleInfo are
 * renamed with JSONField. Flags such as is_presale, show_vcb and show_tax_price are ints, not
 * booleans.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductItem implements Serializable {

	public String deal_hash_id;

	public String product_id;
	
	public String item_key;
	
	public String order_key;

	public String sku;
	
	public int allow_modify_qty;

	public int quantity;
	
	public int item_limit;

	public String image;
	
	public String image_tips;

	public String item_type;

	public String label;

	public String price_desc;

	public String goods_price;

	@JSONField(name = "item_price")
	public String itemPrice;

	@JSONField(name = "item_short_name")
	public String itemShortName;

	@JSONField(name = "attr_desc")
	public String attrDesc;

	public int is_presale;

	public int show_vcb;

	public String vcb_title;

	public int show_tax_price;

	public String tax_price;

	public int user_purchase_limit;
	
	public DialogInfo child_info;
	
	public int delivery_unreachable;
	
	@JSONField(name = "goods_tax_info")
	public GoodsTaxInfo goodsTaxInfo;
	
	/**
	 * Stays null when the JSON has no presale_info key, which by the note on PresaleInfo is the
	 * case for non-presale items.
	 */
	@JSONField(name = "presale_info")
	public PresaleInfo presaleInfo;

	/** 只有预售商品才会出现 **/
	public static class PresaleInfo implements Serializable {
		public String item_deposit_price;
		public String item_balance_price;
	}

	/** 30天无理由的描述 **/
	public String sale_status;
}
