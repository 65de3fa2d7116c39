package com.jm.android.selrelor.social.mqtt.message;

import com.jm.android.selrelor.social.bean.CustomerStatusRsp;

/**
 * Keeps the agent of the current customer-service chat: the status dialog sets it before it opens
 * the chat, and the chat screen falls back to it when its intent carries none.
 */
public class CustomerMessageHelper {
    private static CustomerStatusRsp.CustomerBean customer;

    public static void setCustomer(CustomerStatusRsp.CustomerBean bean) {
        customer = bean;
    }

    public static CustomerStatusRsp.CustomerBean getCustomer() {
        return customer;
    }
}
