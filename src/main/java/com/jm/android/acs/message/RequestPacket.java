/*
 * Packet for requests, carrying a command name alongside the inherited transaction id and payload;
 * its type code is fixed at 0.
 */
package com.jm.android.acs.message;

public class RequestPacket<T> extends Packet<T> {

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String toString() {
        return "Request:" + command + "\ntransactionID:" + getTransactionId() + "\npayload:" + getPayload();
    }

    @Override
    public final short getType() {
        return 0;
    }
}
