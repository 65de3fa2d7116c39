package com.jm.android.jmconfigserver.packet;

public class Response2<T> extends Packet<T> {

    @Override
    public final short getType() {
        return 1;
    }
}
