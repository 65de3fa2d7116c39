/*
 * Usage state of red envelopes at checkout, with the same field layout as PromoCard: int flags for
 * allowed use and prior use, a usable count with its display text, a label, and a discount
 * description.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RedEnvelope implements Serializable {
    @JSONField(name = "allow_use")
    public int allowUse;
    public int allow_change;
    @JSONField(name = "disable_desc")
    public String disableDesc;
    @JSONField(name = "discount_desc")
    public String discountDesc;
    @JSONField(name = "has_used")
    public int hasUsed;
    public String label;
    @JSONField(name = "usable_num")
    public int usableNum;
    @JSONField(name = "usable_num_desc")
    public String usableNumDesc;
}
