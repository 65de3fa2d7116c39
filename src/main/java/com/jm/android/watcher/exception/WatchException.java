/*
 * Unchecked exception that callers can only build with a message, since the no-argument
 * constructor is private.
 */
package com.jm.android.watcher.exception;

public class WatchException extends RuntimeException {
    private WatchException() {
    }

    public WatchException(String message) {
        super(message);
    }
}
