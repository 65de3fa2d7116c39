/*
 * Contract for tracking connection failures and choosing the retry delay.
 */
package com.jm.android.jmconfigserver;

/**
 * 重连的策略
 */

interface RetryStrategy {
    void reset();

    void recordFailure();

    int getRetryDelay();

    int getFailureCount();
}
