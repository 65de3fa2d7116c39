/*
 * Response for a gift payment order. Its onParsed hook may turn the partnerSign string into a
 * structured PartnerSignEntity.
 */
package com.jm.android.jmav.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class GratuityRsp extends BaseRsp {
    public String order_code;
    public String gateway;
    public String partnerSign;
    @JSONField(name = "partnerSign")
    public PartnerSignEntity partnerSignEntity;

    public String hotValue;
    public String phase;

    @Override
    public void onParsed() {
        super.onParsed();
        // Conversion happens only when the gateway equals TenpayWeixinMobile, ignoring case, and
        // partnerSign is not empty. For any other gateway, partnerSignEntity keeps whatever
        // parsing left in it. A malformed partnerSign throws from JSON.parseObject and is not
        // caught here.
        if (gateway != null && gateway.equalsIgnoreCase("TenpayWeixinMobile") && !TextUtils.isEmpty(partnerSign)) {
            partnerSignEntity = JSON.parseObject(partnerSign, PartnerSignEntity.class);
        }
    }

    public static class PartnerSignEntity implements Serializable {
        public String appid;
        public String noncestr;
        /**
         * Mapped to the JSON key "package" because package is a Java keyword and cannot be a field
         * name.
         */
        @JSONField(name = "package")
        public String packageX;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
