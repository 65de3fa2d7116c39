/*
 * Response entity for a cashier submit. Only the six string fields are filled from JSON. The
 * fields marked deserialize = false are skipped by fastjson and are set afterwards by
 * CashierSubmitParser from action and data.
 */
package com.jm.android.selrelor.paylib.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.paylib.thirdpay.unpay.UnionPayParameter;
import com.jm.android.selrelor.paylib.thirdpay.wx.WxPayParams;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class EtCashierSubmit extends BaseRsp {

    public String from;
    public String action;
    public String gateway;
    public String version;
    public String return_url;
    public String data;

    /**
     * Set only when localAction is REDIRECTION_DELAY, by decoding the data string into this type.
     */
    @JSONField(deserialize = false)
    public DataDelay dataDelay;
    @JSONField(deserialize = false)
    public WxPayParams weiXinSignData;
    @JSONField(deserialize = false)
    public UnionPayParameter unionPayParameter;
    /**
     * Stays NONE unless the parser matches action to one of the enum wire strings.
     */
    @JSONField(deserialize = false)
    public ACTION_TYPE localAction = ACTION_TYPE.NONE;

    /**
     * Each value holds the string the server sends in action. The parser compares these with
     * equals, so a match must be exact and case-sensitive.
     */
    public enum ACTION_TYPE {
        NONE("none"),
        REDIRECTION("redirect"),
        REDIRECTION_DELAY("redirect_delay"),
        BIND_MOBILE("bind_mobile"),
        NATIVE_WEIXIN("native_weixin"),
        SAFETY_VERIFY("safety_verify"),
        NATIVE_ALIPAY("native_alipay"),
        WAP_ALIPAY("wap_alipay"),
        UNION_PAY("native_unionpay");
        public String value;

        ACTION_TYPE(String value) {
            this.value = value;
        }

    }

    /**
     * Decoded from the data string for redirect_delay actions.
     */
    public static class DataDelay implements Serializable {
        public String location;
        public String msg;
        public int delay;
    }
}
