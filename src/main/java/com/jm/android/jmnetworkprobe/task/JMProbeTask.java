/*
 * Describes one network probe job. Integer constants name the probe kinds and the four lifecycle
 * states. Each instance carries a kind and a current state that starts at the initial value, and
 * toString renders both as readable labels for logging.
 */
package com.jm.android.jmnetworkprobe.task;

public class JMProbeTask {

    // 初始状态
    public static final int E_JM_PROBE_TASK_STATUS_INIT = 0;
    // 任务开始
    public static final int E_JM_PROBE_TASK_STATUS_BEGIN = 1;
    // 任务结束 sucess
    public static final int E_JM_PROBE_TASK_STATUS_SUCESS = 2;

    // 任务结束 failure
    public static final int E_JM_PROBE_TASK_STATUS_FAILURE = 3;

    // all 表示完整的探测
    public static final int E_JM_PROBE_TASK_TYPE_ALL = 0;

    public static final int E_JM_PROBE_TASK_TYPE_COMMON = 1;

    // DNS Task
    public static final int E_JM_PROBE_TASK_TYPE_DNS = 2;

    // DIG Task
    public static final int E_JM_PROBE_TASK_TYPE_DIG = 3;

    // HTTP Task
    public static final int E_JM_PROBE_TASK_TYPE_HTTP = 4;

    // PING Task
    public static final int E_JM_PROBE_TASK_TYPE_PING = 5;

    // TRACEROUTE Task
    public static final int E_JM_PROBE_TASK_TYPE_TRACEROUTE = 6;

    public String tag;

    // type 任务类型
    public int type;

    // status 用于标记当前任务的执行状态
    public int mStatus;

    /**
     * Hidden so that every task is built with an explicit kind through the public constructor.
     */
    private JMProbeTask()
    {
    }

    public JMProbeTask(int type)
    {
        // Starts every task in the initial state, before any begin, success or failure update.
        mStatus = E_JM_PROBE_TASK_STATUS_INIT;
        this.type = type;
    }


    @Override
    public String toString() {
        // Builds "type:<label>,status:<label>" plus a newline; for example, a DNS task that has
        // begun yields "type:dns,status:begin\n".
        StringBuilder sb = new StringBuilder();
        sb.append("type:");
        // Kinds with no case here, including the full-probe kind 0, append no label, so kind 0 in
        // the failure state gives "type:,status:failure\n".
        switch (type)
        {
            case E_JM_PROBE_TASK_TYPE_COMMON:
                sb.append("common");
                break;
            case E_JM_PROBE_TASK_TYPE_DNS:
                sb.append("dns");
                break;
            case E_JM_PROBE_TASK_TYPE_DIG:
                sb.append("dig");
                break;
            case E_JM_PROBE_TASK_TYPE_HTTP:
                sb.append("http");
                break;
            case E_JM_PROBE_TASK_TYPE_PING:
                sb.append("ping");
                break;
            case E_JM_PROBE_TASK_TYPE_TRACEROUTE:
                sb.append("traceroute");
                break;
        }
        sb.append(",");
        sb.append("status:");
        // Each of the four status constants has a case; any other value leaves the status label
        // empty.
        switch (mStatus)
        {
            case E_JM_PROBE_TASK_STATUS_BEGIN:
                sb.append("begin");
                break;
            case E_JM_PROBE_TASK_STATUS_FAILURE:
                sb.append("failure");
                break;
            case E_JM_PROBE_TASK_STATUS_INIT:
                sb.append("initStatus");
                break;
            case E_JM_PROBE_TASK_STATUS_SUCESS:
                sb.append("sucess");
                break;

        }
        sb.append("\n");
        return sb.toString();
    }
}
