// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): ends a push request with an error code.
package com.alibaba.sdk.android.push.impl;

public class StopProcessException extends Exception {
    private final String errorCode;
    private final int level;

    public StopProcessException(String message, String errorCode, int level) {
        super(message);
        this.errorCode = errorCode;
        this.level = level;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getLevel() {
        return level;
    }
}
