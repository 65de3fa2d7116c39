/*
 * Stores the last server timestamp and the server-minus-local offset as long values in a
 * preference store named "TimeStamp", through the save method inherited from PreferenceStore.
 * TimeStampManager writes both after each successful sync.
 */
package com.jm.android.jumeisdk.timestamp;

import com.jm.android.jumeisdk.exception.JMSharePreferencesException;
import com.jm.android.jumeisdk.tracking.preferences.PreferenceStore;

/**
 * 时间戳数据的 SharePreferences 存储
 */
public class TimeStampPreferences extends PreferenceStore {

    private static TimeStampPreferences instance = null;

    private TimeStampPreferences() {
        super();
    }

    public static TimeStampPreferences getInstance() {
        // 第一重否空判断
        if (instance == null) {
            // 锁定代码块
            synchronized (TimeStampPreferences.class) {
                // 第二重否空判断
                if (instance == null) {
                    instance = new TimeStampPreferences();
                }
            }
        }

        return instance;
    }

    @Override
    public String getPreferenceName() {
        // Reports the store name to the PreferenceStore base class through this override.
        return PREF_NAME;
    }

    /**
     * 保存服务器的时间戳 到 SharePreferences 中
     */
    public void saveServiceTime(long serviceTime) {
        try {
            // A JMSharePreferencesException from the inherited save is printed and swallowed, so
            // callers never see a failed write.
            save(SERVICE_TIME_KEY, serviceTime);
        } catch (JMSharePreferencesException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存时间戳 和本地时间戳 的差值 到 SharePreferences 中
     */
    public void saveDiffTime(long diffTime) {
        try {
            // Same handling as saveServiceTime: a failure is only printed.
            save(DIFF_TIME_KEY, diffTime);
        } catch (JMSharePreferencesException e) {
            e.printStackTrace();
        }
    }

    private final String PREF_NAME = "TimeStamp";

    /**
     * 服务器 和 本地的 时间戳 的差值
     */
    private final String DIFF_TIME_KEY = "diff_time";

    /**
     * 服务器的时间戳
     */
    private final String SERVICE_TIME_KEY = "service_time";

}
