/*
 * Models the cashier submit response, whose data field is a JSON string that CashierSubmitParser
 * decodes into dataDelay or weiXinSignData depending on action. The three deserialize = false
 * fields are never read from the raw JSON; only that parser fills them.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.paylib.thirdpay.wx.WxPayParams;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class EtCashierSubmit extends BaseRsp {

	public String version;
	public String from;
	public String gateway;
	public String return_url;
	public String action;
	public String data;
	
	@JSONField(deserialize = false)
	public DataDelay dataDelay;
	
	@JSONField(deserialize = false)
	public WxPayParams weiXinSignData;

	@JSONField(deserialize = false)
	public ACTION_TYPE localAction = ACTION_TYPE.NONE;
	
	/**
	 * Each value is the exact action string the parser compares with equals, so matching is
	 * case-sensitive.
	 */
	public static enum ACTION_TYPE {
		NONE("none"), REDIRECTION("redirect"), REDIRECTION_DELAY("redirect_delay"), BIND_MOBILE("bind_mobile"), NATIVE_WEIXIN(
				"native_weixin"), SAFETY_VERIFY("safety_verify"), NATIVE_ALIPAY("native_alipay"), WAP_ALIPAY("wap_alipay");

		public String value;

		ACTION_TYPE(String value) {
			this.value = value;
		}
	}

	public static class DataDelay implements Serializable{
		public int delay;
		public String msg;
		public String location;
	}

}
