/*
 * Holds a pay-order reply: an int code, a message and three urls.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class EtPayOrder extends BaseRsp {

	public int code;
	public String msg;
	public String index_url;
	public String jump_url;
	public String order_url;
}
