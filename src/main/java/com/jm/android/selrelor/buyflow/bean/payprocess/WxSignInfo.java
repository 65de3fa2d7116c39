/*
 * Holds app-payment signing fields as strings; the JSON key package maps to mpackage because
 * package is a reserved word in Java.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class WxSignInfo extends BaseRsp {
	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;

	@JSONField(name = "package")
	public String mpackage;

	public String sign;
}
