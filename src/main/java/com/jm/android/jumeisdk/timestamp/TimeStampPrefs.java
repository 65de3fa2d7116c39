/*
 * Keeps the last synced server timestamp and the server-minus-local offset through one lazily
 * created instance that reports TimeStamp as its file name. Every setter and getter prints and
 * swallows SdkException, so a write can be lost without notice and a read then returns 0.
 */
package com.jm.android.jumeisdk.timestamp;

import com.jm.android.jumeisdk.exception.SdkException;
import com.jm.android.jumeisdk.storage.BasePreferences;

public class TimeStampPrefs extends BasePreferences {

    private final String moduleName = "TimeStamp";

    private static TimeStampPrefs instance = null;

    private TimeStampPrefs() {

    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from building
     * another instance once the first thread has created one.
     */
    public static TimeStampPrefs getInstance() {
        if (instance == null) {
            synchronized (TimeStampPrefs.class) {
                if (instance == null) {
                    instance = new TimeStampPrefs();
                }
            }
        }
        return instance;
    }

    @Override
    public String getFileName() {
        return moduleName;
    }

    /**
     * Keys the values are stored under; if either is renamed, earlier values are no longer read
     * under the new key until the next sync writes them again.
     */
    private final String differentialTimeKey = "diff_time";
    private final String serverTimeKey = "service_time";

    /**
     * 设置 <span class="accent">服务器时间戳</span>。
     * @param serverTime 服务器时间戳
     */
    public void setServerTime(long serverTime) {
        try {
            put(serverTimeKey, serverTime);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 <span class="accent">上次缓存的服务器时间戳</span>。
     * @return 上次缓存的服务器时间戳
     */
    public long getServerTime() {
        long serverTime = 0;
        try {
            // 0L is passed as the default and the result is cast back to long; if the read throws,
            // serverTime stays 0.
            serverTime = (long) get(serverTimeKey, 0L);
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return serverTime;
    }

    /**
     * 设置 <span class="accent">服务器与本地时间戳的差值</span>。
     * @param differentialTime 差值，单位：毫秒
     */
    public void setDifferentialTime(long differentialTime) {
        try {
            put(differentialTimeKey, differentialTime);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 <span class="accent">服务器与本地时间戳的差值</span>。
     * @return 差值，单位：毫秒
     */
    public long getDifferentialTime() {
        long differentialTime = 0;
        try {
            // Works like getServerTime: if the read throws, the returned offset is 0.
            differentialTime = (long) get(differentialTimeKey, 0L);
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return differentialTime;
    }

}
