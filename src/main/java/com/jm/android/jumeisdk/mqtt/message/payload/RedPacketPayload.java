package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.CodedOutputStream;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;

/**
 * A red packet offered in the chat: its id (5), description (6).
 */
public class RedPacketPayload extends MessageBody {

    public String redPacketId;
    public String description;

    public RedPacketPayload(String redPacketId, String description) {
        this.redPacketId = redPacketId;
        this.description = description;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        writeString(out, 5, redPacketId);
        writeString(out, 6, description);
    }
}
