/*
 * Unchecked exception for watcher failures; the public constructors pass message and cause to
 * RuntimeException, and the no-argument one is private.
 */
package com.jm.android.watcher.exception;

public class JMWatcherException extends RuntimeException {
    private JMWatcherException() {
    }

    public JMWatcherException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JMWatcherException(String detailMessage) {
        super(detailMessage);
    }

    public JMWatcherException(Throwable throwable) {
        super(throwable);
    }
}
