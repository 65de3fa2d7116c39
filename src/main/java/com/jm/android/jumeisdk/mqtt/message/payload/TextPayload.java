package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;

/**
 * A text message, sent or received: the text (5).
 */
public class TextPayload extends MessageBody {

    public String text;

    public TextPayload(String text) {
        this.text = text;
    }

    public TextPayload(ByteString payload) throws InvalidProtocolBufferException {
        parse(payload);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        writeString(out, 5, text);
    }

    @Override
    protected boolean readField(int number, CodedInputStream in) throws IOException {
        if (number != 5) {
            return false;
        }
        text = in.readString();
        return true;
    }
}
