/*
 * Frames request and response packets and parses incoming frames into protobuf messages. Each
 * frame is a 4-byte body length, a 1-byte version, a 16-bit word holding the transaction id
 * shifted left by two plus a 2-bit message type, and then the body. Outgoing requests put
 * "command\n" before the Base64 protobuf bytes. Incoming responses are parsed by the command of
 * the pending request they answer, and incoming requests by the command read from their own body.
 * Version 1 bodies are Blowfish-decrypted before parsing.
 */
package com.jm.android.jmconfigserver;

import android.util.Base64;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.jmconfigserver.packet.Packet;
import com.jm.android.jmconfigserver.packet.RequestPacket;
import com.jm.android.jmconfigserver.packet.ResponsePacket;
import com.jm.android.jmconfigserver.util.BlowfishCipher;
import com.jm.android.jmconfigserver.util.ConfigServerLogger;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.EventResp;
import com.selrelor.acs.protobuf.ForwardHttpResp;
import com.selrelor.acs.protobuf.PingResp;
import com.selrelor.acs.protobuf.ProtoErr;
import com.selrelor.acs.protobuf.RegisterInfoResp;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

class ProtocolCodec implements PacketCodec {

    /**
     * Keyed by command name and shared by every instance. For "event" the stored parser reads an
     * Event, which suits server-initiated requests; responses to events are handled separately in
     * decodeResponse.
     */
    private static Map<String, ResponseParser> parsers = new HashMap<>();

    static {
        parsers.put("register", new ResponseParser<RegisterInfoResp>() {
            @Override
            public RegisterInfoResp parse(byte[] responseData) {
                return parseRegister(responseData);
            }

            // Returns null rather than throwing when the bytes are not a valid message; the
            // parsers below behave the same way.
            public RegisterInfoResp parseRegister(byte[] responseData) {
                RegisterInfoResp res = null;
                try {
                    res = RegisterInfoResp.parseFrom(responseData);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return res;
            }
        });
        parsers.put("ping", new ResponseParser<PingResp>() {
            @Override
            public PingResp parse(byte[] responseData) {
                PingResp res = null;
                try {
                    res = PingResp.parseFrom(responseData);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return res;

            }
        });
        parsers.put("event", new ResponseParser<Event>() {
            @Override
            public Event parse(byte[] responseData) {
                Event res = null;
                try {
                    res = Event.parseFrom(responseData);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return res;
            }
        });
        parsers.put("forwardhttp", new ResponseParser<ForwardHttpResp>() {
            @Override
            public ForwardHttpResp parse(byte[] responseData) {
                ForwardHttpResp res = null;
                try {
                    res = ForwardHttpResp.parseFrom(responseData);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return res;
            }
        });
    }

    @Override
    public ByteBuffer encode(Packet base) {
        byte[] protoData = base.getRawData();
        if (protoData != null) {
            try {
                protoData = Base64.encode(protoData, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int cmdDataSize = protoData == null ? 0 : protoData.length;
        // Transaction id 150 becomes 600, leaving the low two bits free for the type: 00 for a
        // request, 01 for a response.
        int packetTypeAndTransactionId = base.getTransactionId() << 2;
        byte[] cmdData = null;
        // type 0: request, carries a command line
        if (base.getType() == 0) {
            RequestPacket rp = (RequestPacket) base;
            try {
                cmdData = (rp.getCommand() + '\n').getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        int cmdSize = cmdData == null ? 0 : cmdData.length;
        // The 7 extra bytes are the fixed header: a 4-byte length, a 1-byte version and a 2-byte
        // id/type word.
        ByteBuffer buffer = ByteBuffer.allocate(7 + cmdDataSize + cmdSize);
        // The narrowing keeps only the low 16 bits. An id of 16000 shifts to 64000, which is
        // stored as the negative short -1536 but has the same bit pattern.
        packetTypeAndTransactionId = (short) packetTypeAndTransactionId;
        // type 1: response
        if (base.getType() == 1) {
            packetTypeAndTransactionId = packetTypeAndTransactionId + 1;
        }
        // The length field counts only the body, not the 7-byte header.
        int length = cmdSize + cmdDataSize;
        buffer.putInt(length);
        buffer.put((byte) 126);//version
        buffer.putShort((short) packetTypeAndTransactionId);
        if (cmdData != null) {
            buffer.put(cmdData);
        }
        if (protoData != null) {
            buffer.put(protoData);
        }
        return buffer;
    }

    @Override
    public ResponsePacket decodeResponse(RequestPacket request, byte[] buffer) throws InvalidProtocolBufferException {
        ResponsePacket packet = new ResponsePacket();
        if (buffer == null || buffer.length < 7) {
            throw new IllegalArgumentException("packet too short");
        }
        int length = ByteBuffer.wrap(buffer, 0, 4).getInt();
        // A length larger than the bytes available after the header would make the copy below run
        // out of bounds, so it is rejected here.
        if (length < 0 || length > buffer.length - 7) {
            throw new IllegalArgumentException("invalid length:" + length);
        }
        byte version = ByteBuffer.wrap(buffer, 4, 1).get();
        short packetTypeAndTransactionId = ByteBuffer.wrap(buffer, 5, 2).getShort();
        // Masking to 0xFFFF before the unsigned shift undoes the sign extension. For example, word
        // 0x0259 (601) gives id 150 and type 1, and -1536 still gives 16000.
        short transactionId = (short) ((packetTypeAndTransactionId & 0xFFFF) >>> 2);
        packet.setTransactionId(transactionId);
        short messageType = (short) (packetTypeAndTransactionId & 0x3);
        byte[] data = new byte[length];
        System.arraycopy(buffer, buffer.length - length, data, 0, length);
        byte[] responseData = data;
        if (version == 1) {
            responseData = BlowfishCipher.decrypt(data);
        }
        if (version > 126) {
            throw new IllegalArgumentException("unsupported version:" + version);
        }
        // Type 1 is a normal response and type 2 an error. Any other type returns a packet with
        // only the transaction id set.
        switch (messageType) {
            case 1: {
                String cmd = "";
                // A reply with no pending request is parsed as a ping response.
                if (request == null) {
                    cmd = "ping";
                } else {
                    cmd = request.getCommand();
                }
                Object res;
                // Event responses are parsed as EventResp here, because the "event" entry in the
                // map parses the request-side Event; a malformed EventResp is rethrown to the
                // caller.
                if ("event".equals(cmd)) {
                    try {
                        res = EventResp.parseFrom(responseData);
                    } catch (InvalidProtocolBufferException e) {
                        throw e;
                    }
                } else {
                    res = parsers.get(cmd).parse(responseData);
                }
                Log.e("xx", "response:" + res);
                ConfigServerLogger.getInstance().log("response:" + res);
                packet.setPayload(res);
                break;
            }
            // An error frame must parse as ProtoErr; if it does not, the exception is rethrown.
            case 2: {
                ProtoErr err = null;
                try {
                    err = ProtoErr.parseFrom(responseData);
                    packet.setPayload(err);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    throw e;
                }
                ConfigServerLogger.getInstance().log("error packet:" + err);
                break;
            }
        }
        return packet;
    }

    @Override
    public RequestPacket decodeRequest(byte[] buffer) {
        RequestPacket packet = new RequestPacket();

        ByteBuffer.wrap(buffer, 0, 4).getInt();
        byte version = ByteBuffer.wrap(buffer, 4, 1).get();
        short packetTypeAndTransactionId = ByteBuffer.wrap(buffer, 5, 2).getShort();
        short transactionId = (short) ((packetTypeAndTransactionId & 0xFFFF) >>> 2);
        short messageType = (short) (packetTypeAndTransactionId & 0x3);
        packet.setTransactionId(transactionId);
        //读取command命令
        int k = 7;
        // Scans from the end of the 7-byte header for the first '\n'. If none is found, the packet
        // keeps only its transaction id, with no command or payload.
        for (int i = k; i < buffer.length; i++) {
            if (buffer[i] == '\n') {
                byte[] bb = new byte[i - k];
                System.arraycopy(buffer, k, bb, 0, bb.length);
                String cmd = new String(bb);
                Log.e("xx", "cmd22:" + cmd);
                packet.setCommand(cmd);
                for (int j = 0; j < cmd.length(); j++) {
                    Log.e("ss", "i:" + cmd.charAt(j));
                }
                //读取proto消息
                int fromIndex = i;
                // The payload runs from the byte after the newline to the end of the buffer. For
                // example, with the newline at index 12 in a 30-byte buffer, 17 bytes are copied.
                int size = buffer.length - fromIndex - 1;
                byte[] data = new byte[size];
                System.arraycopy(buffer, buffer.length - size, data, 0, size);
                byte[] responseData = data;
                if (version == 1) {
                    responseData = BlowfishCipher.decrypt(data);
                }
                // The parser is chosen by the command read from this frame, so only commands
                // registered in the map can be decoded.
                ResponseParser parser = parsers.get(cmd);
                Object res = parser.parse(responseData);
                Log.e("xx", "request:" + res);
                Log.e("xx", "res:" + res);
                ConfigServerLogger.getInstance().log("request:" + res);
                packet.setPayload(res);//真正的数据
                if (res instanceof Event) {
                    Event eventRe = (Event) res;
                    Log.e("xx", "label:" + eventRe.getLabel());
                    Log.e("xx", "content:" + eventRe.getContent());
                }
                break;
            }
        }
        return packet;
    }
}
