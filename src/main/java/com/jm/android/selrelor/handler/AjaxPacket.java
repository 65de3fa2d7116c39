package com.jm.android.selrelor.handler;

/**
 * The outcome of a father-order request of CreateOrdersHandler: its code (1 when answered, else
 * NOT_SENT or the request's error code) and its body.
 */
public class AjaxPacket {
    /** The request was not sent. */
    public static final int NOT_SENT = 0;

    private final int code;
    private final AjaxResult json;

    public AjaxPacket(int code, AjaxResult json) {
        this.code = code;
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public AjaxResult getJson() {
        return json;
    }
}
