package com.jm.android.selrelor.social.customerservice.utils;

/**
 * 消息ID产生类
 */
public class MessageCenter {

    private static long lastMessageId;

    /**
     * The value is bumped by one only when the clock equals the previous id. E.g. two calls at
     * 1000 ms return 1000, then 1001.
     */
    public static synchronized long getMessageTime() {
        long messageId = System.currentTimeMillis();
        long lastTime = lastMessageId;
        if (messageId == lastTime) {
            messageId += 1;
        }
        lastMessageId = messageId;
        return messageId;
    }
}
