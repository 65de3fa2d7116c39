package com.jm.android.selrelor.paylib.thirdpay.alipay;

import com.jm.android.selrelor.paylib.thirdpay.PayParameter;

/**
 * Alipay client payment: the order string signed by the server, handed to the Alipay SDK as is.
 */
public class AlipayNativeSign extends PayParameter {
    public String sign;

    public AlipayNativeSign(String sign) {
        this.sign = sign;
    }
}
