/*
 * Response to a bind-mobile verification-code request, holding the left_time countdown, the
 * message, and the status string.
 */
package com.jm.android.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindMobileSendcode extends BaseRsp {

    @JSONField(name = "left_time")
    public int data_left_time;
    @JSONField(name = "message")
    public String data_message;
    @JSONField(name = "status")
    public String data_result;
}
