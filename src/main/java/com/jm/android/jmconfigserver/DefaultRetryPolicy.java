/*
 * Counts connection failures and turns the count into a retry delay: 0 ms with no failures, 5000
 * ms after one or more, and -1 (stop retrying) until reset clears the count.
 */
package com.jm.android.jmconfigserver;

class DefaultRetryPolicy implements RetryPolicy {
    private int failureCount = 0;
    private long lastFailureTime = 0L;

    @Override
    public void reset() {
        failureCount = 0;
    }

    @Override
    public void recordFailure() {
        ConfigBroadcast.broadcastStatus(2);//socket未连接
        failureCount++;
        lastFailureTime = System.currentTimeMillis();
    }

    @Override
    public int nextDelay() {
        if (failureCount == 0) {
            return 0;
        } else if (failureCount > 20) {
            // Reached from the 21st recorded failure on, since the 20th still returns 5000.
            return -1;
        }
        return 5000;
    }

    @Override
    public int getFailureCount() {
        return failureCount;
    }

}
