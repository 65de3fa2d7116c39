// Stand-in for the Kingsoft record SDK (com.ksy.recordlib): the error a record start reports.
package com.ksy.recordlib.service.exception;

public class KsyRecordException extends Exception {
    public KsyRecordException(String message) {
        super(message);
    }
}
