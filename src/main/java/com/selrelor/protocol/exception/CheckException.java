/*
 * Unchecked exception for a failed check that keeps the checked object so a handler can read it
 * back.
 */
package com.selrelor.protocol.exception;

public class CheckException extends RuntimeException {
    private Object entity;

    public CheckException(Object entity, Throwable throwable) {
        super("check failed", throwable);
        this.entity = entity;
    }

    /**
     * Unchecked cast: the caller chooses T, and a mismatch shows up as ClassCastException where
     * the result is assigned.
     */
    public <T> T getEntity() {
        return (T) entity;
    }
}
