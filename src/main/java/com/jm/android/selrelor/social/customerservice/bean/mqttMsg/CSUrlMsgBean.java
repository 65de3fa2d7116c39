/*
 * Message payload holding a single URL.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

public class CSUrlMsgBean {
    public String url;
}
