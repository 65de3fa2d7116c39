/*
 * Holds one coupon card from the pay-center response. Fastjson maps snake_case JSON keys such as
 * cardno and expire_time onto camelCase fields. Two view-state fields sit beside the data fields.
 * Equality and hashing use only the card number, so two instances with the same cardNo count as
 * the same ticket in sets, maps and list lookups even when every other field differs.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayCenterTicketBean implements Serializable {
    public String amount;
    @JSONField(name = "cardno")
    public String cardNo;
    public String desc;
    @JSONField(name = "disable_card_item")
    public DisableCardItem disableCardItem;
    public String disable_card_item_tips;
    public String disable_card_item_tips_color;
    @JSONField(name = "enable_time")
    public String enableTime;
    @JSONField(name = "expire_time")
    public String expireTime;
    public int is_used;
    public List<String> messages;
    @JSONField(name = "minimal_order_amount")
    public String minimalOrderAmount;
    @JSONField(name = "scope_id")
    public String scopeId;
    public String source;
    public String status;
    @JSONField(name = "time_desc")
    public String timeDesc;
    @JSONField(name = "validity_condition")
    public String validityCondition;
    @JSONField(name = "validity_range")
    public String validityRange;
    /**
     * These two fields start closed and at zero height and have no JSONField mapping, unlike most
     * fields here.
     */
    public boolean isOpen = false;
    public int descLayoutHeight = 0;

    /**
     * Compares only cardNo. Two tickets that both have a null cardNo are equal, and an instance of
     * any subclass passes the instanceof check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PayCenterTicketBean)) {
            return false;
        }
        if (this.cardNo == null) {
            if (((PayCenterTicketBean) obj).cardNo != null) {
                return false;
            }
        } else if (!this.cardNo.equals(((PayCenterTicketBean) obj).cardNo)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing only cardNo, with null giving 0, so equal tickets always share a
     * hash.
     */
    @Override
    public int hashCode() {
        return this.cardNo == null ? 0 : this.cardNo.hashCode();
    }
}
