/*
 * Gives the current Unix time in whole seconds and checks cached messages against
 * PushConfig.cacheExpireSeconds.
 */
package com.jm.android.jmpush.util;

import com.jm.android.jmpush.PushConfig;
import com.jm.android.jmpush.message.MessageEntry;

import java.util.Date;

public class TimeUtil {
    public static long getCurrentTimeSeconds() {
        Date time = new Date();
        long timeStamp = time.getTime() / 1000;
        return timeStamp;
    }

    public static boolean isMessageExpired(MessageEntry entry){
        boolean expired = false;
        if(null != entry){
            long currTS = TimeUtil.getCurrentTimeSeconds();
            long eventTS = entry.timestamp;
            // The comparison is strict: with a timestamp of 1000 and a 600-second window, a time
            // of 1600 is still fresh and 1601 is expired. A null entry counts as not expired.
            if(eventTS + PushConfig.cacheExpireSeconds < currTS){
                expired = true;
            }
        }
        return expired;
    }
}
