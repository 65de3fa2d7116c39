package com.jm.android.selrelor.social.customerservice.utils;

/**
 * 消息ID产生类
 */
public class MessageCenter {

    private static long lastMessageId;

    /**
     * The value is set to one past the previous id whenever the clock has not passed it. E.g.
     * two calls at 1000 ms return 1000, then 1001.
     */
    public static synchronized long getMessageTime() {
        long messageId = System.currentTimeMillis();
        long lastTime = lastMessageId;
        if (messageId <= lastTime) {
            messageId = lastTime + 1;
        }
        lastMessageId = messageId;
        return messageId;
    }
}
