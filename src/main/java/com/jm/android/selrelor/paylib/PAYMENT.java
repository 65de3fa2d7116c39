/*
 * Lists payment gateways, each with the text code used for it, and maps a code back to its
 * constant.
 */
package com.jm.android.selrelor.paylib;

import java.util.HashMap;
import java.util.Map;

public enum PAYMENT {

    BALANCE("Balance"),
    COD("COD"),
    WEIXIN_CLIENT("WeixinMobileApp"),
    ALIPAY_CLIENT("AlipayMobileApp"),
    ANT_PAY("AlipayHBApp"),
    ALIPAY_HB_PAY("AlipayAppHuaBei"),
    UNION_PAY("UnionpayMobileApp"),
    UNION_MOBILE_PAY("UnionpayMobilePay"),
    NONE(null);

    private String mPayment;
    private static Map<String,PAYMENT> mText2VauleMap = new HashMap<>();

    private PAYMENT(){}

    private PAYMENT(String name){
        mPayment = name;
    }

    public String getText(){
        return mPayment;
    }

    /**
     * The map is filled from values() on the first call. An unknown code returns null, and because
     * NONE's text is null, a null code returns NONE.
     */
    public static PAYMENT getPaymentByText(String name){
        if (mText2VauleMap.isEmpty()){
            for (PAYMENT v : values()){
                mText2VauleMap.put(v.getText(), v);
            }
        }
        return mText2VauleMap.get(name);
    }
}
