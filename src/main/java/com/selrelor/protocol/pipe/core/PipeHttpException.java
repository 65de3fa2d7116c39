package com.selrelor.protocol.pipe.core;

/**
 * A pipe request that the server answered with a failure code, or that failed on the way.
 */
public class PipeHttpException extends PipeException {
    public final int code;

    public PipeHttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
