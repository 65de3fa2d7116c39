/*
 * Cashier response: pay methods, the pay matrix, balance and gift-card options, the total fee,
 * back-tip text, and a raw action string. CashierParser converts action into localAction after
 * fastjson fills the other fields.
 */
package com.jm.android.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.buyflow.bean.PostDelay;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.selrelor.paylib.entity.sub.OptBalance;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class EtCashier extends BaseRsp {
    public String action;
    public EtAdPosition.AdvInfo adv_info;
    public int auto_submit;
    public BackTipInfo back_tip_info;
    public String location;
    public String log_info;
    public OptBalance opt_balance;
    public OptGiftCard opt_giftcard;
    public List<PayMatrix> pay_matrix;
    public PayMethod pay_method;
    public String raw_req;
    public PostDelay stagger;
    public String tip;
    /**
     * The total fee is a float, unlike the string prices used elsewhere in these beans.
     */
    public float total_fee;
    /**
     * deserialize = false stops fastjson from filling this field, so it stays NONE until
     * parseLocalAction sets it.
     */
    @JSONField(deserialize = false)
    public ACTION_TYPE localAction = ACTION_TYPE.NONE;

    public static class BackTipInfo implements Serializable {
        public String foot_link;
        public String foot_tip;
        public String merchant_url;
    }

    /**
     * Each constant carries the wire string it stands for. parseLocalAction compares only against
     * the REDIRECTION and SHOW values, so any other string maps to NONE.
     */
    public enum ACTION_TYPE {
        NONE("none"),
        REDIRECTION("redirect"),
        SHOW("show");

        public String value;

        private ACTION_TYPE(String value) {
            this.value = value;
        }
    }
}
