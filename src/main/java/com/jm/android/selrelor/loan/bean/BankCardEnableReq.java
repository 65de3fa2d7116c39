/*
 * Carries a scanned card number so its bank name can be looked up.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class BankCardEnableReq extends BaseReqBody {
    public String cardNumber;

}
