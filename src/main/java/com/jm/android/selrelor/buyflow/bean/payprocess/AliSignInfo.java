/*
 * Holds payment-signing parameters returned by the server as plain strings, each named after its
 * JSON key, such as partner, out_trade_no, total_fee, notify_url, sign and gateway.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class AliSignInfo extends BaseRsp {
	public String partner;
	public String seller;
	public String out_trade_no;
	public String subject;
	public String body;
	public String total_fee;
	public String notify_url;
	public String service;
	public String payment_type;
	public String _input_charset;
	public String extern_token;
	public String sign;
	public String data;
	public String version;
	public String url;
	public String gateway;
}
