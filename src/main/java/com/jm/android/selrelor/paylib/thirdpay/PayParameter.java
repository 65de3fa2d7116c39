/*
 * Base type for payment sign data, plus the channel codes used in dispatch.
 */
package com.jm.android.selrelor.paylib.thirdpay;

public abstract class PayParameter {

    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;
    public static final int UNIONPAY = 3;

}
