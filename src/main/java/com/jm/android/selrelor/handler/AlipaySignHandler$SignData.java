/*
 * Holds the string fields of a signing request, such as trade number, subject, fee, notify URL and
 * signature, plus the AlipaySignHandler given at construction.
 */
package com.jm.android.selrelor.handler;

public class AlipaySignHandler$SignData {
	
	final AlipaySignHandler handler;
	
	public AlipaySignHandler$SignData(AlipaySignHandler handler) {
		this.handler = handler;
	}
	
	public String partner;
	public String seller;
	public String out_trade_no;
	public String subject;
	public String total_fee;
	public String notify_url;
	public String sign;
	public String body;
	public String access_token;
}
