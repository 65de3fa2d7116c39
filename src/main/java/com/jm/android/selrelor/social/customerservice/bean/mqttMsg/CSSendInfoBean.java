/*
 * Payload that sends agent info for a user uid.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

/**
 * 发送客服信息
 */
public class CSSendInfoBean {
    public String uid;

    public CustomerServiceInfo kefuInfo;
}
