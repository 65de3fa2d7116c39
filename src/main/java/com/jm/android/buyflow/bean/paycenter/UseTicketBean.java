/*
 * Response to applying a ticket. It extends CancelUseTicketBean with the ticket description,
 * minimal order amount, scope name, and effect method and parameter strings, with fastjson mapping
 * their snake_case keys.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

public class UseTicketBean extends CancelUseTicketBean {
    public String desc;
    @JSONField(name = "effect_method")
    public String effectMethod;
    @JSONField(name = "effect_params")
    public String effectParams;
    @JSONField(name = "minimal_order_amount")
    public String minimalOrderAmount;
    @JSONField(name = "promo_card_effect_params")
    public String promoCardEffectParams;
    @JSONField(name = "scope_name")
    public String scopeName;
}
