package com.jm.android.selrelor.buyflow.bean.payprocess.sub;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 付款矩阵
 */
public class PayMatrix implements Serializable {

    /**
     * 是否优选余额，0: 默认不优选，1: 默认优选，仅显示余额，2: 默认不优选，仅显示余额
     */
    public int opt_balance;

    /**
     * 优选礼品卡，0: 默认不优选，1: 默认优选，仅显示礼品卡，2: 默认不优选，仅显示礼品卡
     */
    public int opt_giftcard;

    /**
     * 此字段不在矩阵中，但是与矩阵相关，当用户随机立减金额超过订单总价时，返回该字段
     */
    public String tip;

    /**
     * 使用余额，单位：元
     */
    public float use_balance;

    /**
     * 使用礼品卡，单位：元
     */
    public float use_giftcard;

    /**
     * 花呗
     */
    public AlipayHb alipay_hb;

    /**
     * 需要在线支付
     */
    public float use_online;

    /**
     * Fields marked deserialize = false are never filled from JSON. They start at 0 or null after
     * parsing and carry client-side UI state only.
     */
    public static class AlipayHb implements Serializable {

        /**
         * 控制 矩阵是否返回该对象，0 : 显示花呗图标置灰 ，1: 显示花呗
         */
        public int enable;

        /**
         * 控制花呗默认是否优选，0: 默认不优选，1: 默认优选
         */
        @JSONField(name = "default")
        public int defaultChose;

        /**
         * 控制 是否显示花呗信息 UI
         */
        @JSONField(deserialize = false)
        public int isVisiable;

        /**
         * 花呗 到期提示语
         */
        public String tip;

        /**
         * 花呗分期数列表
         */
        public List<HbItemsBean> items;

    }


    /**
     * Fee and principal amounts stay as server strings. They are not parsed to numbers here, so
     * formatting matches what the server sent.
     */
    public static class HbItemsBean implements Serializable {

        /**
         * 可分期数
         */
        public int fenqi;

        /**
         * 花呗分期 : 每期总费用
         */
        public String each_fee;

        /**
         * 花呗分期 : 每期返还本金
         */
        public String each_principal;

        /**
         * 花呗分期 : 每期手续费
         */
        public String each_original;

        /**
         * 控制 是否显示花呗当前项 UI
         */
        @JSONField(deserialize = false)
        public int isVisiable;

        /**
         * 花呗是否选中，1：选中，0：未选中
         */
        @JSONField(deserialize = false)
        public int isChecked;


    }

}
