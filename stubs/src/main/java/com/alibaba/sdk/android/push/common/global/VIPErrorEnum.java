// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): the VIP channel's error codes.
package com.alibaba.sdk.android.push.common.global;

public enum VIPErrorEnum {
    OK("0", "ok"),
    MISSING_PARAM("1001", "missing param"),
    INVALID_PARAM("1002", "invalid param"),
    SIGN_NOT_MATCH("1003", "sign not match"),
    TAG_ERROR("1004", "tag error"),
    ALIAS_ERROR("1005", "alias error"),
    INTERNAL_ERROR("1006", "internal error"),
    CONNECTION_FAIL("1007", "connection fail"),
    IO_ERROR("1008", "io error"),
    REPONSE_PARSE_ERROR("1009", "response parse error"),
    UNKNOWN_ERROR("1010", "unknown error");

    private final String errorCode;
    private final String errorMessage;

    VIPErrorEnum(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
