/*
 * Provides a synchronized, mostly forward-only status for probe items and containers. The fill,
 * upload and error setters only raise mStatus, so calling them out of order never moves it back.
 * Only initStatus resets it, and setStop sets STOP unconditionally.
 */
package com.jm.android.jmnetworkprobe.process.data;

/**
 * 流程当前的状态
 */
public class JMProbeProcessStatus {
    // 初始化
    public static final int E_JM_PROBE_PROCESS_STATUS_INIT = 0;
    // 项目的内容填充完毕
    public static final int E_JM_PROBE_PROCESS_STATUS_FILL = 1;
    // 数据填充完毕项目的返回值收集完毕
    public static final int E_JM_PROBE_PROCESS_STATUS_FILLED = 2;
    // 正在上传
    public static final int E_JM_PROBE_PROCESS_STATUS_UPLOAD = 3;
    // 上传成功
    public static final int E_JM_PROBE_PROCESS_STATUS_UPLOADED = 4;

    // 上传错误
    public static final int E_JM_PROBE_PROCESS_STATUS_UPLOAD_ERROR = 101;
    // 停止
    public static final int E_JM_PROBE_PROCESS_STATUS_STOP = 200;

    public int mStatus = E_JM_PROBE_PROCESS_STATUS_INIT;

    public synchronized void initStatus() {
        mStatus = E_JM_PROBE_PROCESS_STATUS_INIT;
    }

    public synchronized void setFill() {
        if (mStatus < E_JM_PROBE_PROCESS_STATUS_FILL)
            mStatus = E_JM_PROBE_PROCESS_STATUS_FILL;
    }

    public synchronized boolean canProcess() {
        // True for INIT through UPLOADED (0 to 4); false for UPLOAD_ERROR (101) and STOP (200).
        return mStatus < 100 ? true : false;
    }

    public synchronized void setFilled() {
        // Calls never lower the status: at UPLOAD (3), setFilled leaves it at 3.
        if (mStatus < E_JM_PROBE_PROCESS_STATUS_FILLED)
            mStatus = E_JM_PROBE_PROCESS_STATUS_FILLED;
    }

    public synchronized void setUploaded() {
        if (mStatus < E_JM_PROBE_PROCESS_STATUS_UPLOADED)
            mStatus =  E_JM_PROBE_PROCESS_STATUS_UPLOADED;
    }

    public synchronized void setUpload() {
        if (mStatus < E_JM_PROBE_PROCESS_STATUS_UPLOAD)
            mStatus =  E_JM_PROBE_PROCESS_STATUS_UPLOAD;
    }

    public synchronized void setUploadError() {
        // Error outranks every normal state, so an item at UPLOADED (4) still moves to 101.
        if (mStatus < E_JM_PROBE_PROCESS_STATUS_UPLOAD_ERROR)
            mStatus = E_JM_PROBE_PROCESS_STATUS_UPLOAD_ERROR;
    }

    public synchronized void setStop() {
        mStatus = E_JM_PROBE_PROCESS_STATUS_STOP;
    }
}
