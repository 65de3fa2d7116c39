package com.jm.android.jumeisdk.timestamp;

public interface TimeStampListener {

    /**
     * 当时间同步成功
     *
     * @param serverTime        服务器时间戳
     * @param differentialTime  服务器时间戳 和本地时间 的差距
     * @param finalTime         最终时间 = 本地时间 + 服务器时间戳 和本地时间 的差距
     */
    void onTimeSynced(long serverTime, long differentialTime, long finalTime);

    /**
     * 当时间同步失败
     *
     * @param error 错误信息
     */
    void onSyncFailed(String error);
}
