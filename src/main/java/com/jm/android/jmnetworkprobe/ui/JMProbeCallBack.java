package com.jm.android.jmnetworkprobe.ui;

import com.jm.android.jmnetworkprobe.task.JMProbeTask;

/**
 * Progress events for a probe run. For each task, onBegin comes first, then onSucess or onFailure.
 */
public interface JMProbeCallBack {
    /**
     * 探测 Task 开始
     *
     * @param probeTask 探测 Task
     */
    void onBegin(JMProbeTask probeTask);

    /**
     * 探测 Task 成功
     *
     * @param probeTask 探测 Task
     */
    void onSucess(JMProbeTask probeTask);

    /**
     * 探测 Task 失败
     *
     * @param probeTask 探测 Task
     */
    void onFailure(JMProbeTask probeTask);

    /**
     * Unlike the per-task callbacks above, this one takes no task.
     */
    void onFinishAll();

    /**
     * 日志信息输出
     *
     * @param log 输出的日志
     */
    void onLog(final String log);
}
