package com.jm.android.selrelor.paylib.thirdpay.unpay;

import com.jm.android.selrelor.paylib.thirdpay.PayParameter;

/**
 * UnionPay mobile payment: the transaction number issued by the server, and the phone-pay (SE)
 * type the device reported, if any.
 */
public class UnionPayParameter extends PayParameter {
    public String tn;
    public String phonePayType;
}
