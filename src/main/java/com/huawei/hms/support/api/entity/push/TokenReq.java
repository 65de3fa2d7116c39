/*
 * Token request entity whose only field is the package name, read and written through its getter
 * and setter.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Token request
 */
public class TokenReq implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * package name
     */
    @Packed
    private String packageName;

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
