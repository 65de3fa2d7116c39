/*
 * Counts connection failures, broadcasting status 2 on each, and maps the count to a retry delay
 * until reset.
 */
package com.jm.android.jmconfigserver;

/**
 * 重连失败计数
 */
class RetryCounter implements RetryStrategy {

    private int failureCount = 0;
    private long lastFailureTime = 0;


    @Override
    public void reset() {
        failureCount = 0;
    }

    @Override
    public void recordFailure() {
        StatusBroadcaster.sendStatus(2);
        failureCount++;
        lastFailureTime= System.currentTimeMillis();
    }

    @Override
    public int getRetryDelay() {
        // Zero failures retry at once, 1 to 20 wait 5000 ms, and from the 21st failure -1 is
        // returned.
        if(failureCount==0){
            return 0;
        }if(failureCount>20){
            //超过20次失败后返回-1
            return -1;
        }else{
            return 5 * 1000;
        }
    }

    @Override
    public int getFailureCount() {
        return failureCount;
    }
}
