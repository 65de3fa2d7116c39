/*
 * Parses the cashier submit response into EtCashierSubmit, then decodes its nested data string
 * according to the action. parseData runs three steps in a fixed order: parseLocalAction maps
 * action to an ACTION_TYPE first. parseDelayData and parseWeixinSignData then read that
 * localAction to decide whether data holds DataDelay or WxPayParams JSON. Calling those two before
 * parseLocalAction would find localAction still NONE and parse nothing.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.paylib.thirdpay.wx.WxPayParams;

public class CashierSubmitParser extends ApiResponseData<EtCashierSubmit> {

	public CashierSubmitParser(Class<EtCashierSubmit> clazz) {
		super(clazz);
	}

	@Override
	protected void parseData(String content) {
		super.parseData(content);
		parseLocalAction();
		parseDelayData();
		parseWeixinSignData();
	}

	/**
	 * Unrecognised strings, including none, end as NONE. A null data or an empty action skips
	 * assignment entirely, leaving the field's NONE default.
	 */
	public void parseLocalAction() {
		if (data != null && !TextUtils.isEmpty(data.action)) {
			EtCashierSubmit.ACTION_TYPE action = EtCashierSubmit.ACTION_TYPE.NONE;
			if (EtCashierSubmit.ACTION_TYPE.REDIRECTION.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.REDIRECTION;
			} else if (EtCashierSubmit.ACTION_TYPE.REDIRECTION_DELAY.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.REDIRECTION_DELAY;
			} else if (EtCashierSubmit.ACTION_TYPE.BIND_MOBILE.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.BIND_MOBILE;
			} else if (EtCashierSubmit.ACTION_TYPE.SAFETY_VERIFY.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.SAFETY_VERIFY;
			} else if (EtCashierSubmit.ACTION_TYPE.NATIVE_ALIPAY.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.NATIVE_ALIPAY;
			} else if (EtCashierSubmit.ACTION_TYPE.NATIVE_WEIXIN.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.NATIVE_WEIXIN;
			} else if (EtCashierSubmit.ACTION_TYPE.WAP_ALIPAY.value.equals(data.action)) {
				action = EtCashierSubmit.ACTION_TYPE.WAP_ALIPAY;
			}
			data.localAction = action;
		}
	}

	/**
	 * Only for action redirect_delay is data parsed as DataDelay JSON with delay, msg and
	 * location. Every other action, or an empty data string, leaves dataDelay null.
	 */
	public void parseDelayData() {
		if (data != null && !TextUtils.isEmpty(data.data)) {
			if (data.localAction == EtCashierSubmit.ACTION_TYPE.REDIRECTION_DELAY) {
				data.dataDelay = JSON.parseObject(data.data, EtCashierSubmit.DataDelay.class);
			}
		}
	}

	/**
	 * The same nested string is parsed as WxPayParams only for native_weixin; other actions leave
	 * weiXinSignData null.
	 */
	public void parseWeixinSignData() {
		if (data != null && !TextUtils.isEmpty(data.data)) {
			if (data.localAction == EtCashierSubmit.ACTION_TYPE.NATIVE_WEIXIN) {
				data.weiXinSignData = JSON.parseObject(data.data, WxPayParams.class);
			}
		}
	}
}
