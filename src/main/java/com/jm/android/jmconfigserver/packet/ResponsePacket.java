/*
 * Response packet adding no fields; its type tag is fixed at 1.
 */
package com.jm.android.jmconfigserver.packet;

public class ResponsePacket<T> extends Packet<T> {

    @Override
    public final short getType() {
        return 1;
    }
}
