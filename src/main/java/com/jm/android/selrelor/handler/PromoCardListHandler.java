/*
 * Turns a JSON response into paging values and a list of PromoCard entries. It reads the "data"
 * object's paging fields, then builds one card per element of its "rows" array, copying each field
 * as a string. A blank scope id is replaced with "0". Cards can be passed between components
 * through Serializable, and two cards count as equal when their card numbers match.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The paging fields and the list are public and are filled only by parse, so callers read them
 * after parse returns.
 */
public class PromoCardListHandler extends BaseJsonData {
	
	/**
	 * Paging values are kept as raw strings from optString, so a missing key yields an empty
	 * string rather than a number.
	 */
	public String rowCount;
	public String rowsPerPage;
	public String pageIndex;
	public String pageNumber;
	public String pageCount;
	
	public ArrayList<PromoCard> promoCardList;
	
	
	
    @Override
	public void parse(JSONObject object) {
		// Without a "data" object, parse leaves every field untouched.
		JSONObject jsonObject = object.optJSONObject("data");
		if (jsonObject != null) {
			rowCount = jsonObject.optString("rowCount");
			rowsPerPage = jsonObject.optString("rowsPerPage");
			pageIndex = jsonObject.optString("pageIndex");
			pageNumber = jsonObject.optString("pageNumber");
			pageCount = jsonObject.optString("pageCount");
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			// The list is created only when "rows" has at least one element, so an empty or
			// missing array leaves promoCardList at its prior value, which is null on a fresh
			// instance.
			if (jsonArray != null && jsonArray.length() > 0) {
				promoCardList = new ArrayList<PromoCard>();
				for (int i = 0; i < jsonArray.length(); i++) {
					PromoCard promoCard = new PromoCard();
					JSONObject mJSONObject = jsonArray.optJSONObject(i);
					promoCard.cardNo = mJSONObject.optString("cardno");
					promoCard.desc = mJSONObject.optString("desc");
					promoCard.status = mJSONObject.optString("status");
					promoCard.minimalOrderAmount = mJSONObject.optString("minimal_order_amount");
					promoCard.expireTime = mJSONObject.optString("expire_time");
					promoCard.issueTime = mJSONObject.optString("issue_time");
					promoCard.enableTime = mJSONObject.optString("enable_time");
					promoCard.isExpired = mJSONObject.optString("is_expired");
					promoCard.usedOrderId = mJSONObject.optString("used_order_id");
					promoCard.usedTime =  mJSONObject.optString("used_time");
					promoCard.scopeId = mJSONObject.optString("scope_id");
					promoCard.amount = mJSONObject.optString("amount");
					// A missing scope_id gives "" and a JSON null reads back as "null"; both
					// become "0", as the field's own comment asks.
					if (promoCard.scopeId == null||promoCard.scopeId.equals("null") || promoCard.scopeId.equals("")) {
						promoCard.scopeId = "0";
					}
					promoCardList.add(promoCard);
				}
			}
		}
	}
	
	
	public static class PromoCard implements Serializable {
		/**
		 * 现金券号码
		 */
		public String cardNo;
		
		/**
		 * 现金卷中文描述
		 */
		public String desc;
		
		/**
		 * 当前状态
		 */
		public String status;
		

		/**
		 * 订单使用金额限制
		 */
		public String minimalOrderAmount;
		
		/**
		 * 过期时间
		 */
		public String expireTime;
		
		/**
		 * 发放时间1
		 */
		public String issueTime;
		
		/**
		 * 发放时间2
		 */
		public String enableTime;
		
		/**
		 * 是否过期
		 */
		public String isExpired;
		
		/**
		 * 使用者的订单id
		 */
		public String usedOrderId;
		
		/**
		 * 使用者的使用时间
		 */
		public String usedTime;
		
		/**
		 * 使用商品类型，为空时取0
		 */
		public String scopeId;
		
		/**
		 * 金额
		 */
		public String amount;



		@Override
		public String toString() {
			return "现金券号：" + cardNo + "，中文介绍："
					+ desc + "，当前状态："
					+ status + "，金额：" + amount
					+ "，订单使用金额限制："
					+ minimalOrderAmount + "，过期时间："
					+ expireTime + "，发放时间1：" + issueTime
					+ "，发放时间2："+ enableTime + "，是否过期："
					+ isExpired + "，发放时间：" + usedOrderId + "，使用时间："
					+ usedTime + "，使用商品类型：" + scopeId;
		}



		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o != null && o instanceof PromoCard) {
				PromoCard promoCard = (PromoCard) o;
				if (cardNo.equals(promoCard.cardNo)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			// The hash uses cardNo alone, which keeps it consistent with equals; a null number
			// hashes to 0.
			return cardNo == null ? 0 : cardNo.hashCode();
		}
	}
}
