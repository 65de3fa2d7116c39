/*
 * Maps each payment method to the string code used for it, and looks a method up by that code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式
 */
public enum PayMethod {
    BALANCE("Balance"),//余额支付
    COD("COD"),//货到付款
    WEIXIN_CLIENT("TenpayWeixinMobile"),//微信客户端支付
    ALIPAY_CLIENT("AlipayMobileApp"),//APP支付宝支付(客户端)
    ALIPAY_WEB("AlipayMobileWap"),//wap支付宝支付(网页版本不同于APP支付宝支付)
    TENCENT_PAY("TenpayMobileOneClick"),//腾讯一键支付
    NONE(null);
    private String value;

    PayMethod(String value) {
        this.value = value;
    }

    /**
     * Filled on the first fromValue call. NONE is stored under a null key, so fromValue(null)
     * returns NONE, while an unknown code returns null.
     */
    private static Map valueMap = new HashMap();

    public static PayMethod fromValue(String value) {
        if (valueMap.isEmpty()) for (PayMethod e : PayMethod.values()) valueMap.put(e.getValue(), e);
        return (PayMethod) valueMap.get(value);
    }

    public String getValue() {
        return value;
    }
}
