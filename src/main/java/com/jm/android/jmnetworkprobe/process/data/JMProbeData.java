/*
 * Abstract base for probe-type containers: it adds a case id and uuid-keyed hooks that subclasses
 * use to move item and container status.
 */
package com.jm.android.jmnetworkprobe.process.data;

/**
 * 返回给服务器的数据
 */
public abstract class JMProbeData extends JMProbeProcessStatus {
    public String mCaseID = "";

    public abstract void clear();
    public abstract void setStop(String uuid);
    public abstract void setUpload(String uuid);
    public abstract void setUploaded(String uuid);
    public abstract void setUploadError(String uuid);
}
