/*
 * Response body that adds code, action, message and a raw data string to BaseRsp.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CommonRspEntity extends BaseRsp{
    public String code;
    public String action;
    public String message;
    public String data;
}
