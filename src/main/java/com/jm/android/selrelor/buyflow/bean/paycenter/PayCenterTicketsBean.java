/*
 * Models the pay-center coupon list response: usable and disabled counts as strings, a notice, the
 * usable and disabled coupon lists, and a nested ForbiddenProducts block. Its ItemView lists
 * products with short name, description and image, between a title and a footer. Fastjson maps
 * JSON keys such as useable_cards and disable_cards onto the differently named Java fields.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayCenterTicketsBean extends BaseRsp {

	@JSONField(name = "useable_num")
	public String useableNum;

	@JSONField(name = "disable_num")
	public String disableNum;

	public String notice;

	@JSONField(name = "useable_cards")
	public ArrayList<PayCenterTicketBean> redEnvelopeUseList;

	@JSONField(name = "disable_cards")
	public ArrayList<PayCenterTicketBean> redEnvelopeDisList;

	@JSONField(name = "forbidden_products")
	public ForbiddenProducts forbiddenProducts;

	public static class ForbiddenProducts implements Serializable {
		public String title;
		@JSONField(name = "item_view")
		public ItemView itemView;

		public static class ItemView implements Serializable {
			public String title;

			public String footer;

			public List<Items> items;

			public static class Items implements Serializable  {
				@JSONField(name = "item_short_name")
				public String itemShortName;

				/** 介绍**/
				@JSONField(name = "attr_desc")
				public String attrDesc;

				/** img **/
				public String image;
			}
		}

		public String point;
	}
}
