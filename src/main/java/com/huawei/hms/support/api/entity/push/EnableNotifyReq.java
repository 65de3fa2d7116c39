/*
 * Request entity carrying a package name and a flag that turns notifications on or off, with a
 * multi-line toString.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Notify enable or disable request
 */
public class EnableNotifyReq implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * package name
     */
    @Packed
    private String packageName;
    /**
     * enable notify
     */
    @Packed
    private boolean enable;

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Prints the packageName field under the label pkgName. The enable flag prints as true or
     * false, and a null name prints as null.
     */
    public String toString() {
        return getClass().getName() + " {\n\tpkgName: " + this.packageName + "\n\tenable: " + this.enable + "\n\t}";
    }
}
