/*
 * Issues message timestamps that differ from the previous call's and delegates message ID creation
 * to MessageIdFactory.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.mqtt.util.MessageIdFactory;

public class MessageCenter {

    /***
     * 防止消息ID和时间重复
     */
    private static long lastMessageId = 0;

    /*
     * 获取唯一消息时间
     */
    public static synchronized long getMessageTime() {
        long last = System.currentTimeMillis();
        // If the clock still shows the last value, the method waits 1 ms and rereads it; if the
        // wait is interrupted, the repeated value is returned.
        if (last == lastMessageId) {
            try {
                Thread.sleep(1);
                last = System.currentTimeMillis();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        lastMessageId = last;
        return last;
    }

    public static String nextMessageID() {
        return MessageIdFactory.generate();
    }

}
