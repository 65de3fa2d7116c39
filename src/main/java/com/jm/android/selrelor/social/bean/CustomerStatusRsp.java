package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

/**
 * The customer-service status answer: status 0 opens the native chat with {@link #customer}; the
 * other states carry a message (busy text, login scheme or web url).
 */
public class CustomerStatusRsp extends BaseRsp {
    public int status;
    public String message;
    public CustomerBean customer;

    /**
     * The agent the chat is with; handed to the chat screen and its widget as the "service_id"
     * extra.
     */
    public static class CustomerBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String kefuid = "";
        public String nickname = "";
        public String headurl = "";
    }
}
