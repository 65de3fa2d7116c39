package com.jm.android.jumeisdk.timestamp;

/**
 * 通知服务器时间戳更新回调接口类。
 */
public interface TimeStampCallback {

    /**
     * 服务器时间戳同步成功时回调。
     * @param serverTime 服务器时间戳
     * @param differentialTime 本地时间与服务器时间的差值
     * @param currentTime 同步成功后 '当前' 服务器时间（本地时间 + 差值）
     */
    void onTimeSynced(long serverTime, long differentialTime, long currentTime);

    /**
     * 服务器时间戳同步失败时回调。
     * @param error 错误信息
     */
    void onTimeSyncError(String error);

}
