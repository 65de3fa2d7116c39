/*
 * Generic message holder for a transaction id, a typed payload and the raw payload bytes, each set
 * and read independently of the others.
 */
package com.jm.android.acs.message;

public class Packet<T> {

    /**
     * Holds -1 until a caller sets an id.
     */
    private short transactionId = -1;
    private T payload;
    private byte[] rawPayload;

    public short getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(short transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Always 0 in this class, whatever the payload is.
     */
    public short getType() {
        return 0;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public byte[] getRawPayload() {
        return rawPayload;
    }

    public void setRawPayload(byte[] rawPayload) {
        this.rawPayload = rawPayload;
    }
}
