/*
 * Abstract base for response entities that carry a return code and a result Intent through plain
 * getters and setters; subclasses inherit both @Packed fields.
 */
package com.huawei.hms.support.api.entity.hwid;

import android.content.Intent;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Huawei ID interface response entity
 */
public abstract class IHwIDRespEntity implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * Return code
     */
    @Packed
    private int retCode;
    /**
     * Return data
     */
    @Packed
    private Intent data;

    /**
     * Returns 0 if setRetCode was never called, since int fields default to 0.
     */
    public int getRetCode() {
        return this.retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public Intent getData() {
        return this.data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
