/*
 * Alipay quick-login settings: partner ID, app ID, product ID and the callback URL the auth result
 * returns to; interface fields are implicitly public static final.
 */
package com.selrelor.protocol.schema;

public interface JMExtraConstant {

    static final String ALIPAY_P_ID_LOGIN = "YOUR_ALIPAY_PARTNER_ID";//免登支付宝返回的pid
    static final String ALIPAY_APP_ID_LOGIN = "YOUR_ALIPAY_APP_ID";//免登支付宝返回的appId
    static final String ALIPAY_PRODUCT_ID_LOGIN = "WAP_FAST_LOGIN";//免登支付宝返回的productId
    static final String ALIPAY_REDIRECT_URL_LOGIN = "authresult://com.android.auth.callback:80";//免登支付宝返回的callbackUrl(访问成功后的返回地址)
}
