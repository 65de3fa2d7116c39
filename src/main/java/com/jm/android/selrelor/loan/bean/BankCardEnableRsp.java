/*
 * Bank lookup result; the presenter reads only name from it.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class BankCardEnableRsp extends BaseRsp {
    public String name;
    public String cardNumber;

}
