package com.jm.android.acs;

import java.nio.ByteBuffer;

import com.jm.android.acs.message.Packet;
import com.jm.android.acs.message.RequestPacket;
import com.jm.android.acs.message.ResponsePacket;

/**
 * Converts between binary frames and RequestPacket, ResponsePacket and Packet objects.
 */
interface MessageCodec {

    interface Decoder<T> {
        /**
         * 解码
         *
         * @param buffer 二进制消息体
         * @return 解码出的对象
         */
        T decode(byte[] buffer);
    }
    /**
     * Builds the response for a decoded request; may throw.
     */
    ResponsePacket handle(RequestPacket request, byte[] data) throws Exception;

    /**
     * 解码Request请求
     *
     * @param buffer 二进制消息体
     * @return 解码出一个Request请求
     */
    RequestPacket decodeRequest(byte[] buffer);

    /**
     * 编码消息
     *
     * @param messageObj 消息
     * @return 编码出来的二进制消息
     */
    ByteBuffer encode(Packet messageObj);
}
