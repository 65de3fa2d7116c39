/*
 * Response entity holding only a return code, which stays 0 until setRetCode changes it.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Delete token response
 */
public class DeleteTokenResp implements com.huawei.hms.core.aidl.IMessageEntity {

    @Packed
    private int retCode = 0;

    public int getRetCode() {
        return this.retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
