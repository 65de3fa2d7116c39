/*
 * Enumerates the payment channels, each paired with a wire string returned by getValue; NONE
 * carries null, so callers must handle a null value for it.
 */
package com.jm.android.selrelor.paylib;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 支付渠道
 *
 */
public enum PayChannel {
    BALANCE("Balance"),// 余额支付
    COD("COD"),// 货到付款
    WEIXIN_CLIENT("WeixinMobileApp"), // 微信支付
    ALIPAY_CLIENT("AlipayMobileApp"), // 支付宝支付
    ANT_PAY("AlipayHBApp"),//蚂蚁花呗
    NONE(null);

    PayChannel(String value) {
        this.value = value;
    }

    private String value;
    private static Map<String, PayChannel> valueLookup = new HashMap<>();

    public String getValue() {
        return value;
    }


}
