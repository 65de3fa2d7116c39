/*
 * Unchecked exception that must carry a detail message or a cause, because the no-argument
 * constructor is private.
 */
package com.jm.android.jmconfigserver.owl;

public class OWLException extends RuntimeException {

    private OWLException() {
    }

    public OWLException(String detailMessage) {
        super(detailMessage);
    }


    public OWLException(Throwable throwable) {
        super(throwable);
    }
}
