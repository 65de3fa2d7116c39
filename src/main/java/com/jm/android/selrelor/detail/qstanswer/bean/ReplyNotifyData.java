/*
 * Broadcast payload sent when a question's reply count changes, with flag telling a posted reply
 * from a deleted one.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import java.io.Serializable;

/**
 * 通过广播通知回复数量变化的数据对象
 */
public class ReplyNotifyData implements Serializable {

    //发布回复
    public static final int FLAG_REPLY = 1;
    //删除回复
    public static final int FLAG_REPLY_DEL = 2;

    public String questionId = "";
    public int replyCount;
    /**
     * The presenter sets this only for FLAG_REPLY_DEL; posts keep the "" default.
     */
    public String bestReply = "";
    public String replyContent;
    public int flag;

}
