/*
 * Parses a payment-sign reply into a result code, message and error. When the reply qualifies, it
 * also copies the signing parameters from data into a SignData and sets url, gateway, data and
 * version. Callers read the public fields or the two getters after parse.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlipaySignHandler implements JsonParser {
	public int resultCode;
	public String message;
	public String data = "";
	public String version ="";
	public String error =null;
	public SignData signData;
	public String gateway ="";
	public String url ="";
	JSONObject dataObject;

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {
		resultCode = object.optInt("result");
		message = object.optString("message");
		if("null".equals(message)){
			message = "";
		}
		error = object.optString("error");
		// Data is read when result is not 1 or the message is empty. For example, result 1 with
		// message "ok" skips it and leaves signData null, while result 1 with no message parses
		// it.
		if (resultCode != 1 || "".equals(message) ||"null".equals(message)){
			dataObject = object.optJSONObject("data");
			if (dataObject != null) {
				signData = new SignData();
				signData.partner = dataObject.optString("partner");
				signData.seller = dataObject.optString("seller");
				signData.outTradeNo = dataObject.optString("out_trade_no");
				signData.subject = dataObject.optString("subject");
				signData.totalFee = dataObject.optString("total_fee");
				signData.notifyUrl = dataObject.optString("notify_url");
				signData.sign = dataObject.optString("sign");
				signData.body = dataObject.optString("body");
				signData.externToken = dataObject.optString("extern_token");
				signData.paymentType = dataObject.optString("payment_type");
				signData.service = dataObject.optString("service");
				// The value comes from the key _input_charset, including its leading underscore.
				signData.inputCharset = dataObject.optString("_input_charset");
				url = dataObject.optString("url");
				gateway = dataObject.optString("gateway");
				// data, url, gateway and version are overwritten only inside this branch;
				// otherwise they keep their empty defaults.
				data = dataObject.optString("data");
				version = dataObject.optString("version");
			}
		}
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * SignData is a non-static inner class, so each instance belongs to the handler that created
	 * it.
	 */
	public class SignData{
		public String partner;
		public String seller;
		public String outTradeNo;
		public String subject;
		public String totalFee;
		public String notifyUrl;
		public String sign;
		public String body;
		public String externToken;
		public String paymentType;
		public String service;
		public String inputCharset;
	}
}
