/*
 * Plain response holder with a code, a message and a data block that carries a url.
 */
package com.jm.android.selrelor.loanlib.upload.entity;

public class ResponseEntity {
    public int code;
    public RspData data;
    public String message;

    public static class RspData {
        public String url;
    }
}
