/*
 * Credit verification result that holds only a next_url string.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CreditVerifyRsp extends BaseRsp {
    public String next_url;
}
