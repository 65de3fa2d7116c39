/*
 * Serializable split of a payment across gift card, balance and online amounts, plus Alipay Huabei
 * instalment data.
 */
package com.jm.android.selrelor.paylib.entity.sub;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayMatrix implements Serializable {
    public float use_giftcard;
    public float use_balance;
    public float use_online;
    public int opt_giftcard;
    public int opt_balance;
    public AlipayHb alipay_hb;
    public String tip;

    /**
     * 花呗信息
     */
    public static class AlipayHb implements Serializable {

        public int enable;
        public String tip;
        /**
         * The JSON key is default, which is a Java keyword, so the name is mapped to this field.
         */
        @JSONField(name = "default")
        public int defaultChose;

        public List<PayMatrix.HbItemsBean> items;
        /*本地交互字段*/
        @JSONField(deserialize = false)
        public int isVisiable;
    }

    /**
     * One instalment option, with its period count and per-period amounts kept as strings.
     */
    public static class HbItemsBean implements Serializable {

        public int fenqi;
        public String each_principal;
        public String each_original;
        public String each_fee;
        /*本地交互字段*/
        @JSONField(deserialize = false)
        public int isVisiable;
        @JSONField(deserialize = false)
        public int isChecked;

    }
}
