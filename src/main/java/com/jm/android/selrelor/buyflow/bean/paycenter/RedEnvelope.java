/*
 * Carries the same six fields and JSON keys as PromoCard, here for a red envelope: discount text,
 * usable count and its text, int flags has_used and allow_use, and a disable description.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RedEnvelope implements Serializable {

    @JSONField(name = "discount_desc")
    public String discountDesc;
    @JSONField(name = "usable_num")
    public int usableNum;

    @JSONField(name = "usable_num_desc")
    public String usableNumDesc;

    @JSONField(name = "has_used")
    public int hasUsed;

    @JSONField(name = "allow_use")
    public int allowUse;

    @JSONField(name = "disable_desc")
    public String disableDesc;

}
