/*
 * Request packet that adds a command name to the inherited transaction ID and payload, and fixes
 * its type tag at 0.
 */
package com.jm.android.jmconfigserver.packet;

public class RequestPacket<T> extends Packet<T> {


    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public final short getType() {
        return 0;
    }

    @Override
    public String toString() {
        // A null command or payload prints as "null".
        return "Request:" + this.command + "\ntransactionID:" + getTransactionId() + "\npayload:" + getPayload();
    }
}
