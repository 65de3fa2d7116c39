package com.jm.android.jumeisdk.trace;

/**
 * Held only through a WeakReference by TraceNotifier, so the registrant must keep a strong
 * reference to it.
 */
public interface TraceListener {

    /**
     * 请求执行流程记录监听器
     *
     * @param requestTrace 请求记录实体
     */
    void onRecord(RequestTrace requestTrace);

}
