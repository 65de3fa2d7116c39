/*
 * Turns Packet objects into length-prefixed binary frames and parses such frames back into
 * RequestPacket or ResponsePacket. A frame is a 4-byte big-endian length, a 1-byte version and a
 * 2-byte field packing transaction id and a 2-bit type. Requests then carry a newline-terminated
 * command, and every frame ends with a payload passed through BlowfishCipher. Payloads are
 * protobuf messages, and the static decoders map picks the message class by command name, taken
 * from the matching request for responses.
 */
package com.jm.android.jmconfigserver;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.jmconfigserver.a.Packet;
import com.jm.android.jmconfigserver.a.RequestPacket;
import com.jm.android.jmconfigserver.a.ResponsePacket;
import com.jm.android.jmconfigserver.b.BlowfishCipher;
import com.jm.android.jmconfigserver.b.Logger;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.ForwardHttpResp;
import com.selrelor.acs.protobuf.PingResp;
import com.selrelor.acs.protobuf.ProtoErr;
import com.selrelor.acs.protobuf.RegisterInfoResp;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 序列化协议编码器
 */

class ProtoCodec implements PacketCodec {

    //{cmd:"ping", pb:PingResp}
    private static Map<String, Decoder> decoders = new HashMap<>();

    static {
        // Each entry parses with one protobuf class and returns null when the bytes are not a
        // valid message; keys are the command strings that both parse methods look up.
        decoders.put("register", new Decoder() {

            @Override
            public RegisterInfoResp decode(byte[] data) {
                RegisterInfoResp response = null;
                try {
                    response = RegisterInfoResp.parseFrom(data);

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return response;
            }

        });
        decoders.put("ping", new Decoder() {
            @Override
            public PingResp decode(byte[] data) {
                PingResp response = null;
                try {
                    response = PingResp.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return response;
            }
        });
        decoders.put("event", new Decoder() {
            @Override
            public Event decode(byte[] data) {
                Event response = null;
                try {
                    response = Event.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return response;
            }
        });
        decoders.put("forwardhttp", new Decoder() {
            @Override
            public ForwardHttpResp decode(byte[] data) {
                ForwardHttpResp response = null;
                try {
                    response = ForwardHttpResp.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return response;
            }
        });
    }

    @Override
    public ByteBuffer encode(Packet data) {
        // The payload is encrypted before framing, so bodyLen below is the ciphertext length, not
        // the protobuf length.
        byte[] payloadData = data.getPayloadData();
        if (payloadData != null) {
            try {
                //加密后，数据不再是PB格式
                payloadData = BlowfishCipher.encrypt(payloadData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int bodyLen = payloadData == null ? 0 : payloadData.length;
        // Only type 0 frames carry a command; for type 1 cmdData stays null and the frame holds
        // just header and payload.
        byte[] cmdData = null;
        if (data.getType() == 0) {
            RequestPacket request = (RequestPacket) data;
            try {
                // The trailing newline is the delimiter parseRequest scans for; "ping" becomes 5
                // bytes.
                cmdData = (request.getCommand() + '\n').getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        int cmdLen = cmdData == null ? 0 : cmdData.length;
        // Seven header bytes plus body: a "ping" request with a 16-byte encrypted payload
        // allocates 7 + 5 + 16 = 28 bytes, and the length field holds 21.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 2 + cmdLen + bodyLen);
        // Packs the id into the top 14 bits and the type into the low 2: id 5 sent as type 1 gives
        // (5 << 2) + 1 = 21. The shift drops the id's top 2 bits.
        short tsType = data.getTransactionId();
        tsType = (short) (tsType << 2);
        if (data.getType() == 1) {
            tsType++;
        }
        //package length = cmd + payload
        buffer.putInt(cmdLen + bodyLen);
        //version
        buffer.put((byte) 1);
        buffer.putShort(tsType);
        if (cmdData != null) {
            buffer.put(cmdData);
        }
        if (payloadData != null) {
            buffer.put(payloadData);
        }
        // After the puts the buffer's position sits at its limit.
        return buffer;
    }

    @Override
    public ResponsePacket parseResponse(RequestPacket request, byte[] buffer) throws InvalidProtocolBufferException {
        ResponsePacket response = new ResponsePacket();
        // Seven bytes is the fixed header: length, version and tsType.
        if (buffer == null || buffer.length < 7) {
            throw new IllegalArgumentException("packet too short");
        }
        //int 4
        int bodyLength = ByteBuffer.wrap(buffer, 0, 4).getInt();
        //byte 1
        byte version = ByteBuffer.wrap(buffer, 4, 1).get();
        //short 2
        short tsType = ByteBuffer.wrap(buffer, 5, 2).getShort();
        // Masking with 0xFFFF before the unsigned shift undoes encode's packing: 21 gives id 5 and
        // type 21 & 3 = 1.
        short ts = (short) ((tsType & 0xFFFF) >>> 2);
        response.setTransactionId(ts);
        short type = (short) (tsType & ((1 << 2) - 1));

        // The declared length must fit in the bytes after the header; negative or oversized values
        // throw before any allocation.
        if (bodyLength < 0 || bodyLength > buffer.length - 7) {
            throw new IllegalArgumentException("invalid body length:" + bodyLength);
        }
        byte[] bodyData = new byte[bodyLength];
        // The body is copied from the end of the buffer, so any bytes between header and body,
        // such as a command line, are skipped.
        System.arraycopy(buffer, buffer.length - bodyLength, bodyData, 0, bodyLength);
        byte[] decData = BlowfishCipher.decrypt(bodyData);

        // The version is checked only after decryption; versions above 1 throw.
        if (version > 1) {
            throw new IllegalArgumentException("unsupported version:" + version);
        }

        switch (type) {
            case 1: {
                // Type 1 is a normal reply decoded by the command of the request it answers; a
                // reply with no request is decoded as a ping.
                String cmd = request == null ? "ping" : request.getCommand();
                Object res = decoders.get(cmd).decode(decData);
                Log.e("xx", "response:" + res);
                Logger.getInstance().log("response:" + res);
                response.setPayload(res);
                break;
            }
            case 2: {
                // Type 2 carries a ProtoErr; unlike the decoders map entries, a parse failure here
                // is rethrown to the caller.
                ProtoErr error;
                try {
                    error = ProtoErr.parseFrom(decData);
                    response.setPayload(error);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    throw e;
                }
                Logger.getInstance().log("error packet:" + error);
                break;
            }
            // Other types, such as 0 or 3, leave the payload unset and return only the transaction
            // id.
            default:
                break;
        }
        return response;
    }


    /**
     * Parses a request frame: the command runs from byte 7 to the first newline, and everything
     * after that newline is decrypted as payload, sized by position rather than by the length
     * field. With no newline, only the transaction id is set.
     */
    @Override
    public RequestPacket parseRequest(byte[] buffer) {
        RequestPacket request = new RequestPacket();
        //int 4
        int bodyLength = ByteBuffer.wrap(buffer, 0, 4).getInt();
        //byte 1
        byte version = ByteBuffer.wrap(buffer, 4, 1).get();
        //short 2
        short tsType = ByteBuffer.wrap(buffer, 5, 2).getShort();
        short ts = (short) ((tsType & 0xFFFF) >>> 2);
        short type = (short) (tsType & ((1 << 2) - 1));
        request.setTransactionId(ts);
        //找到\n
        for (int i = 7; i < buffer.length; i++) {
            if (buffer[i] == '\n') {
                byte[] cmdData = new byte[i - 7];
                //7,第0位  8 第一位
                System.arraycopy(buffer, 7, cmdData, 0, cmdData.length);
                // Decodes the command with the platform default charset while encode writes UTF-8;
                // the two agree for ASCII commands.
                String cmd = new String(cmdData);
                Log.e("xx", "cmd22:" + cmd);
                request.setCommand(cmd);
                for (int k = 0; k < cmd.length(); k++) {
                    Log.e("ss", "i:" + cmd.charAt(k));
                }

                //剩下byte数组都是payload的数据
                int bodyDataLen = buffer.length - i - 1;
                byte[] bodyData = new byte[bodyDataLen];
                System.arraycopy(buffer, buffer.length - bodyDataLen, bodyData, 0, bodyDataLen);
                byte[] decData = BlowfishCipher.decrypt(bodyData);
                // The result is cast to Event below, so incoming requests are expected to use the
                // "event" command.
                Object res = decoders.get(cmd).decode(decData);
                Log.e("xx", "request:" + res);
                Log.e("xx", "res:" + res);
                Logger.getInstance().log("request:" + res);

                request.setPayload(res);
                Event content = (Event) res;
                String label = content.getLabel();
                Log.e("xx", "label:" + label);
                Log.e("xx", "content:" + content.getContent());

                break;
            }
        }


        return request;
    }


}
