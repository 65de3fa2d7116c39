/*
 * Unchecked exception for player errors; because the no-argument constructor is private, callers
 * must supply a message.
 */
package com.jm.android.jmvdplayer.exception;

public class JMVDPlayerException extends RuntimeException {

    private JMVDPlayerException() {
        super();
    }

    public JMVDPlayerException(String msg) {
        super(msg);
    }
}
