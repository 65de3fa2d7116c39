/*
 * Response that adds only cert_id to the fields of BaseRsp.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindIdCardBean extends BaseRsp {

    public String cert_id;// 用户信息Key(验身成功返回的标识,提交订单用)
}
