/*
 * Lists overseas payment methods, each tied to the text code it is looked up by; NONE carries null
 * text.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

public enum GlobalPayment {
	/**海外余额支付*/
	GlobalBalance("GlobalBalance"),
	/**海外货到付款*/
	GlobalCOD("GlobalCOD"),
	/**海外微信支付*/
	GlobalTenpayWeixinMobile("GlobalTenpayWeixinMobile"),
	/**海外支付宝支付宝安全*/
	GlobalAlipayMobileQuick("GlobalAlipayMobileQuick"),
	/**海外支付宝境外*/
	GlobalAlipayMobileApp("GlobalAlipayMobileApp"),
	/**境外支付宝WAP */
	AlipayGlobalMobileWap("AlipayGlobalMobileWap"),
	/**海外支付银联境外*/
	GlobalUnionpayMobileApp("GlobalUnionpayMobileApp"),
	/**NO PAYMENT*/
	NONE(null)
	;

	
	private String mPayment;
	
	private GlobalPayment() {}
	
	private GlobalPayment(String payment) {mPayment = payment;}
	
	public String getText(){return mPayment;}
	
	private static Map<String, GlobalPayment> mText2VauleMap = new HashMap<String, GlobalPayment>();
    /**
     * Synchronized so that concurrent first calls do not fill the map at the same time. Because
     * HashMap accepts a null key, null text returns NONE, and unknown text returns null.
     */
    public static synchronized GlobalPayment getPaymentByText(String text){
    	if(mText2VauleMap.isEmpty()){
    		for(GlobalPayment payment : GlobalPayment.values()){
    			mText2VauleMap.put(payment.getText(),payment);
    		}
    	}
    	return mText2VauleMap.get(text);
    }
}
