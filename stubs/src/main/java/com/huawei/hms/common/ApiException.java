// Stand-in for the Huawei HMS push SDK (com.huawei.hms): a failed HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
