/*
 * Packet for responses, with its type code fixed at 1.
 */
package com.jm.android.acs.message;

public class ResponsePacket<T> extends Packet<T> {
    @Override
    public final short getType() {
        return 1;
    }
}
