/*
 * Basic agent details (id, nickname and avatar), read from the JSON keys kefuId, nickName and
 * avatar.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

import com.alibaba.fastjson.annotation.JSONField;

public class CustomerServiceInfo {
    @JSONField(name = "kefuId")
    public String customerServiceId;
    @JSONField(name = "nickName")
    public String customerServiceName;
    @JSONField(name = "avatar")
    public String customerServiceAvatar;

    /**
     * Leaves every field null, for filling the fields afterwards.
     */
    public CustomerServiceInfo() {

    }

    /**
     * Copies the three values exactly as given, nulls included.
     */
    public CustomerServiceInfo(String customerServiceId, String customerServiceName, String customerServiceAvatar) {
        this.customerServiceId = customerServiceId;
        this.customerServiceName = customerServiceName;
        this.customerServiceAvatar = customerServiceAvatar;
    }

    @Override
    public String toString() {
        // Prints the Java field names, not the JSON keys.
        return "CustomerServiceInfo{" +
                "customerServiceId='" + customerServiceId + '\'' +
                ", customerServiceName='" + customerServiceName + '\'' +
                ", customerServiceAvatar='" + customerServiceAvatar + '\'' +
                '}';
    }
}
