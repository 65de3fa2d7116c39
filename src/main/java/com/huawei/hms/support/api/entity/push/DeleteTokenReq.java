/*
 * Request entity naming a package and a token to delete, with a multi-line toString.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.support.api.push.a.a.a.c_2;

/**
 * Delete token request
 */
public class DeleteTokenReq implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * package name
     */
    @Packed
    private String pkgName;
    /**
     * token
     */
    @Packed
    private String token;

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints pkgName as it is but passes the token through c_2.a first, so the printed token is
     * whatever that call returns.
     */
    public String toString() {
        return getClass().getName() + " {\n\tpkgName: " + this.pkgName + "\n\ttoken: " + c_2.a(this.token) + "\n\t}";
    }
}
