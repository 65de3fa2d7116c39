/*
 * Runnable that logs its delay and the current time, then hands a prepared JSON request to the
 * shared NetworkManager queue.
 */
package com.jm.android.jumeisdk.configserver;

import com.jm.android.jmconnection.core.NetworkManager;

class DoveRequestTask implements Runnable{

    final DoveConfigManager manager;
    /**
     * Only used in the log message; run itself does no waiting.
     */
    final int delayMs ;
    final DoveJsonRequest request;

    DoveRequestTask(DoveConfigManager manager, int delayMs, DoveJsonRequest request ) {

        this.manager = manager;
        this.delayMs = delayMs;
        this.request = request;
    }

    @Override
    public void run() {

        manager.log("发起了请求： 随机本次请求的时间是：" + delayMs + "ms, 当前时间是：" + System.currentTimeMillis());
        NetworkManager.getInstance().add(request);
    }
}
