/*
 * Payload of an agent transfer: dialog, user, source and target agents, two message texts, and
 * agent info.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

/**
 * 客服转接消息
 */

public class CSTransferBean {

    public String did;

    public String uid;

    public String toKefu;

    public String fromKefu;

    public String fromKefuMessage;

    public String userMessage;

    public CustomerServiceInfo kefuInfo;

}
