/*
 * Request entity carrying one package name in a single @Packed field, with a getter and setter.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;

public class PushStateReq implements com.huawei.hms.core.aidl.IMessageEntity {
    @Packed
    private String pkgName;

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
