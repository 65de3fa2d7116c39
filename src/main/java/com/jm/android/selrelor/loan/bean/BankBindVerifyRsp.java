/*
 * Bind result; a non-empty next_url is opened once binding succeeds.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 类说明：绑卡成功跳转
 */
public class BankBindVerifyRsp extends BaseRsp {
    public String next_url;
}
