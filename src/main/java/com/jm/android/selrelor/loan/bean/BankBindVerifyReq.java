/*
 * Bind submission body; the presenter copies name and idCardNumber from the fetched info, and the
 * activity fills the other fields.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 类说明：绑卡参数
 */
public class BankBindVerifyReq extends BaseReqBody {
    public String name;

    public String idCardNumber;

    public String bankCardNumber;

    public String phone;

    public String bank;

    public int providerId;
}
