package com.jm.android.selrelor.pojo;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

/**
 * 提交订单成功界面的数据model
 *
 */
public class SubmitOrderSuccessBean implements Serializable {


	private static final long serialVersionUID = 1L;
	private String time ;
	/**
	 * Html.fromHtml turns the font tags into colored spans, so only time is highlighted between
	 * two grey text parts.
	 */
	public Spanned gettime() {
		return Html.fromHtml("<font color='#333333'>您的包裹预计将在</font>"
				+ "<font color='#dd1355'>"+time+"</font>"+
				"<font color='#333333'>发出");
	}
	public void settime(String time) {
		this.time = time;
	}
	private String coupon ;
	/**
	 * Each getter returns display text by putting a fixed label before the stored value (price and
	 * coupon also get a currency sign); setters store the raw value.
	 */
	public String getcoupon() {
		return "现金券：￥"+coupon;
	}
	public void setcoupon(String coupon) {
		this.coupon = coupon;
	}
	private String paystyle;
	public String getpaystyle() {
		return "支付方式："+paystyle;
	}
	public void setpaystyle(String paystyle) {
		this.paystyle = paystyle;
	}
	private String price ;
	public String getprice() {
		return "应付款："+"￥"+price;
	}
	public void setprice(String price) {
		this.price = price;
	}
	private String orderid ;
	public String getorderid() {
		return "订单号："+orderid;
	}
	public void setorderid(String orderid) {
		this.orderid = orderid;
	}


}
