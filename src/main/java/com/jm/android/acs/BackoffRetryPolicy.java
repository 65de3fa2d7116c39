/*
 * Counts consecutive connection failures and turns the count into a retry delay. start clears the
 * count. stop broadcasts status 2 and records one failure. getReconnectDelay gives 0 ms before any
 * failure, 5000 ms for failures 1 to 20, and -1 from the 21st failure on.
 */
package com.jm.android.acs;

class BackoffRetryPolicy implements Backoff {

    private int failureCount = 0;
    private long lastFailureTime = 0;

    /**
     * 重置失败次数
     */
    @Override
    public void start() {
        failureCount = 0;
    }

    /**
     * 记录一次失败
     */
    @Override
    public void stop() {
        ConfigStatusBroadcaster.sendStatus(2);
        failureCount++;
        lastFailureTime = System.currentTimeMillis();
    }

    /**
     * 返回多长时间以后重试，单位毫秒
     */
    @Override
    public int getReconnectDelay() {
        int delay;
        if (failureCount == 0) {
            delay = 0;
        } else if (failureCount > 20) {
            delay = -1;
        } else {
            delay = 5000;
        }

        return delay;
    }

    /**
     * 返回重试了多少次
     */
    @Override
    public int getRetryCount() {
        return failureCount;
    }
}
