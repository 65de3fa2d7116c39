/*
 * Payload of an insert message: user, dialog, the inserted agent's id and that agent's info.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

/**
 * 插入消息
 */
public class CSInsertBean {

    public String uid;

    public String did;

    public String insertKefuId;

    public CustomerServiceInfo kefuInfo;

}
