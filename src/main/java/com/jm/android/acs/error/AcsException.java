/*
 * Unchecked exception for this library; because the no-argument constructor is private, callers
 * must supply a message.
 */
package com.jm.android.acs.error;

public class AcsException extends RuntimeException {
    private AcsException() {

    }

    public AcsException(String message) {
        super(message);
    }
}
