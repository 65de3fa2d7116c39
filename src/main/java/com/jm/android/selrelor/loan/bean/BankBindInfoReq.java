/*
 * Request body for the bind-info fetch; the presenter sends it with providerId unset.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 类说明：绑卡页信息获取接口
 */
public class BankBindInfoReq extends BaseReqBody {
    public String providerId;

}
