/*
 * Holds one coupon entry from a pay-center response. Fastjson maps the JSONField names onto it,
 * and isOpen and descLayoutHeight start at false and 0. Equality and hashing look only at cardNo,
 * so two beans with the same card number match in sets, maps and list lookups whatever their other
 * fields hold.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayCenterTicketBean implements Serializable{

	@JSONField(name = "cardno")
	public String cardNo;

	@JSONField(name = "minimal_order_amount")
	public String minimalOrderAmount;

	@JSONField(name = "enable_time")
	public String enableTime;

	@JSONField(name = "expire_time")
	public String expireTime;

	@JSONField(name = "validity_range")
	public String validityRange;

	@JSONField(name = "validity_condition")
	public String validityCondition;
	
	public String source;

	public boolean isOpen = false;
	
	/** 规则子控件的高度 **/
	public int descLayoutHeight = 0;

	public String status;

	public String desc;
	
	/** 优惠券详情中的文本 **/
	public List<String> messages;
	
	public String amount;

	@JSONField(name = "scope_id")
	public String scopeId;

	@JSONField(name = "time_desc")
	public String timeDesc;

	@JSONField(name = "disable_card_item")
	public DisableCardItem disableCardItem;
	
	/** 明细中：不可使用的item的提示文字 **/
	public String disable_card_item_tips;
	
	/** 明细中：不可使用的item的提示文字的色值 **/
	public String disable_card_item_tips_color;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof PayCenterTicketBean)) {
			return false;
		}

		// A null cardNo equals only another bean whose cardNo is also null, and hashCode gives
		// both 0, keeping the two methods consistent.
		if (this.cardNo == null) {
			return ((PayCenterTicketBean) o).cardNo == null;
		}

		return this.cardNo.equals(((PayCenterTicketBean) o).cardNo);
	}

	@Override
	public int hashCode() {
		return this.cardNo == null ? 0 : this.cardNo.hashCode();
	}
}
