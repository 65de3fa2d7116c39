/*
 * Unchecked exception for this library's errors, built from either a message or a wrapped cause.
 */
package com.jm.android.jmconnection.exception;

public class JmException extends RuntimeException {

    private JmException() {};

    public JmException(String msg) {
        super(msg);
    }

    public JmException(Throwable throwable) {
        super(throwable);
    }

}
