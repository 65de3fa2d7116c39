/*
 * Holds an error code and message with no setters; the no-argument constructor leaves code 0 and
 * message null, and toString prints them as they are.
 */
package com.jm.android.selrelor.baselib.request;

public class NetError {

    private int code;
    private String message;
    public NetError() {

    }

    public NetError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ error_code:" + code + "  error_message:" + message + "}";
    }
}
