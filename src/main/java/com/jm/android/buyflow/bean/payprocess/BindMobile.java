/*
 * Response to binding a mobile number; the JSON keys message and status land in data_message and
 * data_result.
 */
package com.jm.android.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindMobile extends BaseRsp {

    @JSONField(name = "message")
    public String data_message;
    @JSONField(name = "status")
    public String data_result;

    /**
     * True only when status equals "success" in any letter case. A null status gives false because
     * the literal is the receiver.
     */
    public boolean bindSucc() {
        return "success".equalsIgnoreCase(this.data_result);
    }
}
