/*
 * Describes a promo card option: a discount text, the usable count with its display text, has_used
 * and allow_use as int flags, and a disable description.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PromoCard implements Serializable {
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
