/*
 * Describes how packets are framed into bytes and rebuilt from them. A response is decoded
 * alongside its originating request, so the request's command can pick the parser.
 */
package com.jm.android.jmconfigserver;

import com.jm.android.jmconfigserver.packet.Packet;
import com.jm.android.jmconfigserver.packet.RequestPacket;
import com.jm.android.jmconfigserver.packet.ResponsePacket;

import java.nio.ByteBuffer;

interface PacketCodec {

    ByteBuffer encode(Packet base);

    /**
     * @return non-null
     */
    ResponsePacket decodeResponse(RequestPacket request, byte[] responseData) throws Exception;

    RequestPacket decodeRequest(byte[] buffer);

    /**
     * Turns raw payload bytes into one typed protobuf message.
     */
    public interface ResponseParser<T> {
        public T parse(byte[] responseData);
    }
}
