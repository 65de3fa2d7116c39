/*
 * Response carrying a uid and a phone number, the latter mapped to the JSON key "hp".
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindInfoRsp extends BaseRsp {
    @JSONField(name = "hp")
    public String phoneNumber;
    public String uid;
}
