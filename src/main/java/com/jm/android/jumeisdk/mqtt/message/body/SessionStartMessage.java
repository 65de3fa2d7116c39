package com.jm.android.jumeisdk.mqtt.message.body;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The server's answer to START, received with the opened session id (5).
 */
public class SessionStartMessage extends MessageBody {

    public String sessionId;

    public SessionStartMessage(ByteString payload) throws InvalidProtocolBufferException {
        parse(payload);
    }

    @Override
    protected boolean readField(int number, CodedInputStream in) throws IOException {
        if (number != 5) {
            return false;
        }
        sessionId = in.readString();
        return true;
    }
}
