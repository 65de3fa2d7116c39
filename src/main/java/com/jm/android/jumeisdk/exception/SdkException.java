/*
 * Checked SDK exception that callers must declare or catch.
 */
package com.jm.android.jumeisdk.exception;

public class SdkException extends Exception {

    public SdkException(String detailMessage) {
        super(detailMessage);
    }
}
