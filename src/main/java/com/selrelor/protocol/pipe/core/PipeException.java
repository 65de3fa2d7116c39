/*
 * Unchecked exception for pipe errors that carries only a message.
 */
package com.selrelor.protocol.pipe.core;

public class PipeException extends RuntimeException {
    public PipeException(String detailMessage) {
        super(detailMessage);
    }
}
