/*
 * Models the cashier page response: the total fee, left and right payment options, balance and
 * gift-card options, a back-tip block, and the server action with its location. localAction is
 * excluded from deserialization and is filled by CashierParser from action.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptBalance;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptGiftCard;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class EtCashier extends BaseRsp {

	public float total_fee;// 需要支付的总额
	public BackTipInfo back_tip_info;
	public PayMethod pay_method; // 左侧支付方式
	public List<PayMatrix> pay_matrix; // 右侧支付方式
	public OptBalance opt_balance;
	public OptGiftCard opt_giftcard;

	public String tip;
	public String action;
	public String location;
	public String raw_req;
	public int auto_submit;// 0/1 is auto submit

	/**
	 * Starts as NONE, so readers see NONE rather than null when CashierParser skips a null data or
	 * an empty action.
	 */
	@JSONField(deserialize = false)
	public ACTION_TYPE localAction = ACTION_TYPE.NONE;

	public static class BackTipInfo implements Serializable{
	    public String merchant_url;// 第一行文字 a标签的跳转地址
	    public String foot_tip;    // 第二行文字
	    public String foot_link;   // 第二行文字是个a标签，跳转地址
	}

	/**
	 * value holds the server string that CashierParser compares each constant against.
	 */
	public static enum ACTION_TYPE {
		NONE("none"), REDIRECTION("redirect"), SHOW("show");

		public String value;

		ACTION_TYPE(String value) {
			this.value = value;
		}
	}
}
