/*
 * Extends CancelUseTicketBean with the effect method and params, promo-card effect params, scope
 * name, minimal order amount and a description, all kept as strings.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

public class UseTicketBean extends CancelUseTicketBean {
	
	@JSONField(name = "effect_method")
	public String effectMethod;
	
	@JSONField(name = "effect_params")
	public String effectParams;
	
	@JSONField(name = "promo_card_effect_params")
	public String promoCardEffectParams;
	
	@JSONField(name = "scope_name")
	public String scopeName;
	
	@JSONField(name = "minimal_order_amount")
	public String minimalOrderAmount;	
	
	public String desc;
}
