/*
 * Holds one packet: a transaction id that starts at -1, a typed payload and raw byte data, each
 * set independently.
 */
package com.jm.android.jmconfigserver.packet;

public class Packet<T> {


    private short transactionId = -1;
    private T payload;

    private byte[] rawData;


    public short getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(short transactionId) {
        this.transactionId = transactionId;
    }

    public short getType() {
        return 0;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public byte[] getRawData() {
        return this.rawData;
    }


    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * getRawData.
     */
    public void setRawData(byte[] payloadData) {
        this.rawData = payloadData;
    }

}
