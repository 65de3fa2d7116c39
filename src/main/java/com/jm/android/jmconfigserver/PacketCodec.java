package com.jm.android.jmconfigserver;

import com.jm.android.jmconfigserver.packet.Packet;
import com.jm.android.jmconfigserver.packet.Request2;
import com.jm.android.jmconfigserver.packet.Response2;

import java.nio.ByteBuffer;

interface PacketCodec {

    ByteBuffer encode(Packet base);

    /**
     * @return non-null
     */
    Response2 decodeResponse(Request2 request, byte[] responseData) throws Exception;

    Request2 decodeRequest(byte[] buffer);

    public interface ResponseParser<T> {
        public T parse(byte[] responseData);
    }
}
