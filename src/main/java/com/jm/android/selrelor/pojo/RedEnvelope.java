/*
 * Serializable red envelope coupon combining server fields kept private behind accessors with
 * public fields for display, such as time text, messages, expand state, layout height, validity
 * text and a DisableCardItem. Identity rests on cardNo alone: equals and hashCode both read only
 * that field. Two envelopes with the same card number are therefore treated as one in sets and
 * maps, even when every other field differs. toString lists the twelve private fields with Chinese
 * labels.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.buyflow.bean.paycenter.DisableCardItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 红包。
 */
public class RedEnvelope implements Serializable {

    private String cardNo;//红包卷号
    private String desc;//描述
    private String minimalOrderAmount;//最小消费金额
    private String effectParams;//卷的消费金额
    private String issueTime;//创建时间
    private String usedTime;//使用时间
    private String usedOrderId;//订单号
    private String status;//卡卷状态
    private String enableTime;//启用时间
    private String expireTime;//过期时间
    private String scopeId;//使用限制scrop_id
    private String buyPrice;//购买金额

    /**
     * The public display fields below are set directly by callers and take no part in equals,
     * hashCode or toString.
     */
    public String timeDesc;
    public ArrayList<String> messages;//主要用于异常提示

    /**
     * isOpen starts false and descLayoutHeight starts at 0; nothing in this class changes them.
     */
    public boolean isOpen = false;
    public int descLayoutHeight = 0;

    public String validityRange;//有效期限
    public String validityCondition;//有效期提示

    public String source;
    public String in_scope_all_price;//参与红包使用的商品总金额
    public String real_effect_params;//实际消费金额
    public DisableCardItem disableCardItem;//卡卷类型
    public String disable_card_item_tips;
    public String disable_card_item_tips_color;

    /**
     * Returns the card number that decides equality; changing it with setCardNo while the envelope
     * sits in a HashSet or HashMap changes its hash.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMinimalOrderAmount() {
        return minimalOrderAmount;
    }

    public void setMinimalOrderAmount(String minimalOrderAmount) {
        this.minimalOrderAmount = minimalOrderAmount;
    }

    public String getEffectParams() {
        return effectParams;
    }

    public void setEffectParams(String effectParams) {
        this.effectParams = effectParams;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getUsedOrderId() {
        return usedOrderId;
    }

    public void setUsedOrderId(String usedOrderId) {
        this.usedOrderId = usedOrderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, since string concatenation converts them that way.
        return "红包券号：" + cardNo + "，"
                + "描述：" + desc + "，"
                + "最小消费金额：" + minimalOrderAmount + "，"
                + "券的消费金额：" + effectParams + "，"
                + "创建时间：" + issueTime + "，"
                + "使用时间：" + usedTime + "，"
                + "订单号：" + usedOrderId + "，"
                + "状态：" + status + "，"
                + "启用时间：" + enableTime + "，"
                + "过期时间：" + expireTime + "，"
                + "使用限制scrop_id：" + scopeId + "，"
                + "购买金额：" + buyPrice;
    }

    /**
     * 按卡号判断是否为同一红包。
     */
    @Override
    public boolean equals(Object o) {
        // flag starts false, so a null argument or another type falls through to false.
        boolean flag = false;
        // The identity check comes first, so an envelope with a null cardNo still equals itself.
        if (this == o) {
            flag = true;
        } else if (o != null && o instanceof RedEnvelope) {
            // A null cardNo on either side simply yields false.
            flag = cardNo != null && cardNo.equals(((RedEnvelope) o).cardNo);
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal card numbers give equal hashes, and every envelope with a null
        // cardNo hashes to 0. For example, two envelopes with cardNo "8801" but different status
        // land in one HashSet entry.
        return cardNo == null ? 0 : cardNo.hashCode();
    }
}
