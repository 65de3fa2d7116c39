package com.jm.android.jmconfigserver;

interface RetryPolicy {
    /**
     * 重置retry状态
     */
    void reset();

    /**
     * 记录一次失败，进入retry流程。
     */
    void recordFailure();

    /**
     * @return 重试的delay还回-1，不进行重试。
     */
    int nextDelay();

    /**
     * 获取失败次数
     *
     * @return 失败次数
     */
    int getFailureCount();
}
