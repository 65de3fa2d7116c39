/*
 * Models the payment-result response: status and message, paid orders and order groups. It also
 * carries extras for the result page: a notice, a recommendation, a reward card, a popup,
 * navigation urls, a delivery address, gift entries and a paid message. Nested static classes
 * mirror the JSON objects and implement Serializable. No field carries JSONField, so fastjson
 * matches them by their snake_case names. PayResultItemDetails is shared by PayResultOrders.items
 * and PayResultGroup.items.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class ETPayStatus extends BaseRsp {

	public String status;
	public String status_message;

	public Notice notice;

	/**
	 * Each entry is one order with its own status, error code and item list; repayable and
	 * is_yiqituan are booleans while confirm_cod is an int.
	 */
	public ArrayList<PayResultOrders> success_orders;

	/**
	 * Groups keep their order ids as a single string and quantity as an int, unlike
	 * PayResultOrders, whose quantity is a string.
	 */
	public ArrayList<PayResultGroup> group;

	public Recommend recommend;

	public String jump_url;
	public String top_back_url;
	public RewardInfo reward_info;
	
	public String success_orders_total_price;
	public PopInfo pop_info;
	public Urls urls;
	public AddressSection address_section;
	
	public ArrayList<BenefitInfo> gift_info;
	
	public MessagePaid message_paid;

	public static class BenefitInfo implements Serializable{
		public String gift_link;
		public String gift_desc;
		public String gift_button;
		public String gift_type;// 赠送类型，区分运营有礼和极速退库豆
	}
	public static class Urls implements Serializable{
		public String index;
		public String index_desc;
		public String view_order;
		public String view_order_desc;
	}

	/**
	 * time_out is an int, kept beside the popup's type, picture and link.
	 */
	public static class PopInfo implements Serializable{
		public String type;
		public int time_out;
		public String pic;
		public String link;
	}

	/**
	 * enable is an int flag, and query_str is kept as a raw string.
	 */
	public static class Recommend implements Serializable{
		public int enable;
		public String query_str;
	}

	public static class Notice implements Serializable{
		public String title;
		public String content_find;
		public String content;
		public String url;
	}

	public static class PayResultOrders implements Serializable{
		public String order_id;
		public String error_message;
		public String total_price;
		public String quantity;
		public String status;
		public String payment_status;
		public String payment_method;
		public String referer_site;
		public String sub_title;
		public String button_txt;
		public String address_id;
		public int error_code;
		public boolean is_yiqituan;
		public int confirm_cod;
		public ArrayList<PayResultItemDetails> items;
		public boolean repayable;

	}

	public static class PayResultItemDetails implements Serializable{
		public String quantity;
		public String deal_short_name;
		public String deal_price;
		public String product_id;
		public String sku_no;
		public String deal_hash_id;
		public int sale_type;
		public String image;
		public String mall_id;
	}

	public static class PayResultGroup implements Serializable{
		public String group_title;
		public String sub_title;
		public String total_price;
		public String repay_url;
		public String order_ids;
		public int quantity;
		public String button_txt;
		public boolean is_presale;
		public ArrayList<PayResultItemDetails> items;
	}

	public static class RewardInfo implements Serializable{

		public String membership_name;
		public String card_title;
		public String card_desc;
		public String card_amount;
		public String card_footer;
		public String footer_desc;
		public String footer_link;
	}

	/**
	 * is_jump is an int flag paired with is_jump_url; address_info holds the receiver name, hp and
	 * full address.
	 */
	public static class AddressSection implements Serializable{
		public String title;
		public int is_jump;
		public String is_jump_url;
		public AddressInfo address_info;
	}

	public static class AddressInfo implements Serializable{
		public String receiver_name;
		public String hp;
		public String full_address;
	}
	public static class MessagePaid implements Serializable{
		public String title;
		public String content;
	}

}
