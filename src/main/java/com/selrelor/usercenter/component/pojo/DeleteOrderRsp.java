/*
 * Carries the integer code and msg text of a delete-order response.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 删除订单的返回结果
 */
public class DeleteOrderRsp extends BaseRsp {

    public int code;
    public String msg;
}
