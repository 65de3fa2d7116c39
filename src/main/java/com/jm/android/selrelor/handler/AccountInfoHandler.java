/*
 * Builds an account summary from a response object. Top-level "code" and "message" are read first.
 * The nested "data" object then supplies the profile, membership, balance and count fields, and
 * its optional "complete" and "order_info" sub-objects are each read only when they are objects.
 * Each value is stored as the string optString returns, and a field is written only when the
 * object that holds it exists.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AccountInfoHandler extends BaseJsonData {
    

	/**
	 * 操作码
	 */
	public String code = "";

	/**
	 * 内容概述
	 */
	public String message = "";

	/**
	 * 昵称
	 */
	public String nickname = "";

	/**
	 * 用户Id
	 */
	public String uid = "";

	/**
	 * 账户余额
	 */
	public String balance_selrelor = "0";
	
	/**
	 * 全球购账户余额
	 */
	public String balance_global = "0";
	
	/**
	 * 总账户余额（账户余额 + 全球购账户余额）
	 */
	public String balance_total = "0";

	/**
	 * 用户头像URL
	 */
	public String avatar = "";

	/**
	 * 距离升级信息
	 */
	public String upgrade_info = "";
	
	/**
	 * 优享规则
	 */
	public String rules = "";
	
	/**
	 * 优享tips提示
	 */
	public String tips = "";
	
	/**
	 * 优享用户等级的名称
	 */
	public String privilege_group_name;

	/**
	 * 下一个升级级别名称
	 */
	public String next_group_level_name;
	
	public String mobile = "";

	/**
	 * 用户优惠券的数量
	 */
	public String promocard_count = "";

	/**
	 * 用户红包数量
	 */
	public String redenvelop_count = "";
	
	/**
	 * HTML5余额
	 */
	public String selrelor_h5_balance = "";

	/**
	 * 当月已消费金额
	 */
	public String now_month_paid;

	/**
	 * 晋级金额
	 */
	public String order_amount;
	
	/**
	 * 目标晋级金额
	 */
	public String target_amount;
	
	/**
	 * 订单的各种类型数量
	 */
	public String order_payment_count = "";
	
	public String order_shipments_count = "";
	
	public String order_delivery_count = "";

	/**
	 * 用户礼品卡金额
	 */
	public String giftcard_amount = "";
	
	/**
	 * 确认收货信息
	 */
	public String complete_is_complete = "";
	
	public String  complete_url = "";
	
	public String  complete_text = "";
	
	/**
	 * 昵称重复提示
	 */
	public String is_suggest_change_nickname = "1";// 1为显示提示

	/**
	 * 解析JSON数据
	 */
	@Override
	public void parse(JSONObject json_data) {

		super.parse(json_data);

		// A null response leaves every field at its current value, including code and message.
		if (json_data != null) {
			// 操作码
			code = json_data.optString("code");
			// 内容概述
			message = json_data.optString("message");

			// Without a "data" object only code and message change; on a fresh instance, for
			// example, balance_total stays "0".
			JSONObject resultObj = json_data.optJSONObject("data");

			if (resultObj != null) {
				// 用户id
				uid = resultObj.optString("uid");
				// 昵称
				nickname = resultObj.optString("nickname");
				// 头像
				avatar = resultObj.optString("avatar");
				
				// These two, and now_month_paid, order_amount and target_amount, start as null
				// rather than empty, so callers see null until a "data" object has been parsed.
				privilege_group_name = resultObj.optString("privilege_group_name");
				next_group_level_name = resultObj.optString("next_group_level_name");

				upgrade_info = resultObj.optString("upgrade_info");
				
				// optString gives an empty string for a missing key, so once "data" exists an
				// absent balance replaces the "0" default with "" instead of keeping it.
				balance_selrelor = resultObj.optString("balance_selrelor");
				
				balance_global = resultObj.optString("balance_global");
				
				balance_total = resultObj.optString("balance_total");

				tips = resultObj.optString("tips");
				now_month_paid = resultObj.optString("now_month_paid");
				order_amount = resultObj.optString("order_amount");
				target_amount = resultObj.optString("target_amount");
				rules = resultObj.optString("rules");
				
				mobile = resultObj.optString("mobile");

				// 优惠券
				promocard_count = resultObj.optString("promocard_count");
				redenvelop_count = resultObj.optString("redenvelop_count");
				selrelor_h5_balance = resultObj.optString("selrelor_h5_balance");
				// 礼品卡
				giftcard_amount = resultObj.optString("giftcard_amount");
				
				//确认收货
				JSONObject top_advObj = resultObj.optJSONObject("complete");
				// The complete_* fields change only when "complete" is an object; otherwise they
				// keep their earlier values.
				if (top_advObj != null) {
					complete_is_complete = top_advObj.optString("is_complete");
					complete_url = top_advObj.optString("url");
					complete_text = top_advObj.optString("text");
				}
				
				// 订单的各种类型数量
				JSONObject order_infoObj = resultObj.optJSONObject("order_info");
				// The three order counts follow the same rule with "order_info": if it is missing
				// they keep their previous values.
				if (order_infoObj != null) {
					order_payment_count = order_infoObj.optString("payment_count");
					order_shipments_count = order_infoObj.optString("shipments_count");
					order_delivery_count = order_infoObj.optString("delivery_count");
				}
				
				// A missing key yields "", which overwrites the default "1" that the field comment
				// treats as the value that shows the hint.
				is_suggest_change_nickname = resultObj.optString("is_suggest_change_nickname");
			}
		}
	}
}
