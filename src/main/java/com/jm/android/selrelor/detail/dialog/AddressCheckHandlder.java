/*
 * Response model for a delivery check. fastjson maps the JSON "text" field to message and
 * "is_can_delivery" to a boolean, which is true only when the string is exactly "1".
 */
package com.jm.android.selrelor.detail.dialog;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class AddressCheckHandlder extends BaseRsp {
    private String message = "";
    private boolean canDelivery = false;

    @JSONField(name = "text")
    public String getMessage() {
        return message;
    }

    @JSONField(name = "text")
    public void setMessage(String message) {
        this.message = message;
    }

    @JSONField(name = "is_can_delivery")
    public String getCanDelivery() {
        // Serializes the boolean back as "1" or "0", so the JSON form matches what setCanDelivery
        // parses.
        return canDelivery ? "1" : "0";
    }

    public boolean isCanDelivery() {
        return canDelivery;
    }

    @JSONField(name = "is_can_delivery")
    public AddressCheckHandlder setCanDelivery(String canDelivery) {
        // Any other value, including null or "true", becomes false.
        this.canDelivery = TextUtils.equals(canDelivery, "1");
        return this;
    }
}
