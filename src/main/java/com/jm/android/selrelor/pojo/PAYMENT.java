/*
 * Enumerates payment types, each carrying a text code, and maps a code back to its constant
 * through a lookup table that is filled on first use.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 支付类型枚举。
 */
public enum PAYMENT {

    BALANCE("Balance"), COD("COD"), WEIXIN_CLIENT("WeixinMobileApp"), ALIPAY_MSP("AlipayMobileQuick"), ALIPAY_CLIENT("AlipayMobileApp"), ALIPAY_OVERSEA("AlipayOverseaApp"), ALIPAY_WEB("AlipayMobileWap"), TENCENT_PAY("TenpayMobileOneClick"), BAIDU_PAY("BaiduMobileWap"), ANT_PAY("AlipayHBApp"), NONE(null);

    private static Map<String, PAYMENT> mText2VauleMap = new HashMap<String, PAYMENT>();
    private String mPayment;

    PAYMENT() {
    }

    PAYMENT(String payment) {
        this.mPayment = payment;
    }

    public String getText() {
        return mPayment;
    }

    public static PAYMENT getPaymentByText(String text) {
        // The table is filled on the first lookup. NONE stores a null key, so
        // getPaymentByText(null) yields NONE, while an unknown code yields null.
        if (mText2VauleMap.isEmpty()) {
            for (PAYMENT payment : PAYMENT.values()) {
                mText2VauleMap.put(payment.getText(), payment);
            }
        }
        return mText2VauleMap.get(text);
    }
}
