/*
 * Generic message holder with a transaction id (-1 until set), a type code, a typed payload and
 * its raw byte form.
 */
package com.jm.android.jmconfigserver.a;

public class Packet<T> {
    private short transactionId = -1;

    public short getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(short transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns the fixed code 0 in this class.
     */
    public short getType() {
        return 0;
    }

    private T payload;

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    /**
     * Held apart from payload, so setting one never updates the other.
     */
    private byte[] payloadData;

    public byte[] getPayloadData() {
        return payloadData;
    }

    public void setPayloadData(byte[] payloadData) {
        this.payloadData = payloadData;
    }
}
