// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): the VIP channel's request types.
package com.alibaba.sdk.android.push.common.util.sendrequest;

public enum VipRequestType {
    ON_APP_START(1), CONFIG(2), LIST_TAGS(3), LIST_ALIASES(4), CHECK_PUSH_STATUS(5);

    private final int code;

    VipRequestType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
