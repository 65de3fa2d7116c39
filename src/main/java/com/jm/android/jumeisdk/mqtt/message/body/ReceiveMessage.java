package com.jm.android.jumeisdk.mqtt.message.body;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The server's receipt for a sent message: the message id (3).
 */
public class ReceiveMessage extends MessageBody {

    private String id;

    public ReceiveMessage(ByteString payload) throws InvalidProtocolBufferException {
        parse(payload);
    }

    public String getId() {
        return id;
    }

    @Override
    protected boolean readField(int number, CodedInputStream in) throws IOException {
        if (number != 3) {
            return false;
        }
        id = in.readString();
        return true;
    }
}
