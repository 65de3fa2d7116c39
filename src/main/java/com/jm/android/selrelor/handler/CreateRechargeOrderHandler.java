/*
 * Parses the reply to creating a phone top-up order. It reads and normalizes message and error,
 * and only when result is 1 takes the order number and batch trade number from the "data" object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 话费充值创建订单数据
 *
 */
public class CreateRechargeOrderHandler implements JsonParser {

	/**
	 * 返回码，1 表示成功
	 */
	public int resultCode;

	/**
	 * 错误码
	 */
	public String error;

	/**
	 * 错误信息
	 */
	public String message = "";

	/**
	 * 附加数据
	 */
	public JSONObject data;

	/**
	 * 订单号
	 */
	public String orderId;
	
	public String batchTradeNumber;

	@Override
	public void parse(JSONArray jsonArray) {
	}

	@Override
	public void parse(JSONObject object) {
		if (null != object) {
			// The literal string "null" is treated like a missing value and becomes "", so after a
			// non-null object is parsed, message and error are never null.
			this.message = object.optString("message");
			if (null == this.message || "null".equals(this.message)) {
				this.message = "";
			}
			this.error = object.optString("error");
			if (null == this.error || "null".equals(this.error)) {
				this.error = "";
			}
			this.resultCode = object.optInt("result");
			// orderId and batchTradeNumber are filled only when result is 1 and a data object
			// exists; otherwise they keep their earlier values.
			if (this.resultCode == 1) {
				data = object.optJSONObject("data");
				if (data != null) {
					try {
						this.orderId = data.optString("order_id");
						this.batchTradeNumber = data.optString("batchTradeNumber");
					} catch (Exception e) {
						LogManager.getInstance().logInfo("CreateRechargeOrderHandler", "话费充值生成订单数据出问题了");
					}
				}

			}
		}
	}

}
