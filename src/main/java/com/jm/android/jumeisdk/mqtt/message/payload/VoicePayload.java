package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;

/**
 * A recorded voice message: the recording's bytes (5), read from its file when it is sent.
 */
public class VoicePayload extends MessageBody {

    public String voicePath;

    public VoicePayload(String voicePath) {
        this.voicePath = voicePath;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        out.writeBytes(5, ByteString.copyFrom(readFile(voicePath)));
    }
}
