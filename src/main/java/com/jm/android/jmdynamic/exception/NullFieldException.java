/*
 * An unchecked NullPointerException subtype, built with or without a message.
 */
package com.jm.android.jmdynamic.exception;

public class NullFieldException extends NullPointerException{
    public NullFieldException() {
    }

    public NullFieldException(String msg) {
        super(msg);
    }
}
