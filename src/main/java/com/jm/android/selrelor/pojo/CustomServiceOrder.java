/*
 * Passes picture list, deal price, order number and payment straight to the superclass constructor
 * and adds no members of its own.
 */
package com.jm.android.selrelor.pojo;

import java.util.ArrayList;

/**
 * 客服机器人订单消息类
 */
public class CustomServiceOrder extends com.selrelor.usercenter.component.pojo.CustomServiceOrder {
	
	public CustomServiceOrder(ArrayList<String> picList, String dealPrice, String orderNumber, String payment) {
		super(picList, dealPrice, orderNumber, payment);
	}
}
