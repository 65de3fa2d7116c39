/*
 * Token response entity with a return code and the token string.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Token response
 */
public class TokenResp implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * Return code
     */
    @Packed
    private int retCode = 0;
    /**
     * token
     */
    @Packed
    private String token = "";

    public int getRetCode() {
        return this.retCode;
    }

    /**
     * Returns "" until a token is set, because the field starts empty; retCode likewise starts at
     * 0.
     */
    public String getToken() {
        return this.token;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
