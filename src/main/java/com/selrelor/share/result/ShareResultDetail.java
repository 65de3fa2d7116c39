/*
 * Mutable holder for the failure code and message passed to ShareResultListener.shareFail. Both
 * setters return this, so they can be chained after either constructor.
 */
package com.selrelor.share.result;

public class ShareResultDetail {


    public int code;
    public String message;


    public ShareResultDetail() {
    }

    public ShareResultDetail(@ShareResultCode int code, String message) {
        this.message = message;
        this.code = code;
    }

    public ShareResultDetail message(String message){
        this.message = message;
        return this;
    }

    /**
     * Unlike the two-argument constructor, this setter is not annotated with ShareResultCode, so
     * any int is accepted without a source check.
     */
    public ShareResultDetail code(int code){
        this.code = code;
        return this;
    }
}
