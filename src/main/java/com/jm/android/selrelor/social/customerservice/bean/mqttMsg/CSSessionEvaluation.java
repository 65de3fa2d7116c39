/*
 * Payload holding a who value, a user uid and whether an evaluation was sent.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

/**
 * 用户发送评价后，客服的会话评价消息
 */
public class CSSessionEvaluation {
    public String who;

    public boolean isSendEvaluate;

    public String uid;

}
