/*
 * NullPointerException subtype whose two constructors pass straight through to the superclass.
 */
package com.jm.android.jmdynamic.exception;

public class JMNullPointerException extends NullPointerException {

    public JMNullPointerException() {
        super();
    }

    public JMNullPointerException(String detailMessage) {
        super(detailMessage);
    }

}
