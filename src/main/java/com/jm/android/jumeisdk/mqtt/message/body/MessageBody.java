package com.jm.android.jumeisdk.mqtt.message.body;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A chat message's body, carried between the screens and MqttService as an intent extra and over
 * the broker in the protobuf wire format. The field layout is this build's own, because the chat
 * server's schema is unknown: user id (1), target id (2), message id (3), kefu id (4), then each
 * kind's own fields from 5 on.
 */
public abstract class MessageBody implements Serializable {

    public String kefuId;

    public void setKefuId(String kefuId) {
        this.kefuId = kefuId;
    }

    public ByteString buildPayload(String userId, String targetId, String messageId) throws IOException {
        ByteString.Output bytes = ByteString.newOutput();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writeString(out, 1, userId);
        writeString(out, 2, targetId);
        writeString(out, 3, messageId);
        writeString(out, 4, kefuId);
        writeFields(out);
        out.flush();
        return bytes.toByteString();
    }

    /** Writes this kind's own fields, numbered from 5. */
    protected void writeFields(CodedOutputStream out) throws IOException {
    }

    /** Reads one of this kind's own fields; false leaves it unread. */
    protected boolean readField(int number, CodedInputStream in) throws IOException {
        return false;
    }

    /** Fills this body from a received payload. */
    protected final void parse(ByteString payload) throws InvalidProtocolBufferException {
        CodedInputStream in = payload.newCodedInput();
        try {
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                int number = WireFormat.getTagFieldNumber(tag);
                if (number == 4) {
                    kefuId = in.readString();
                } else if (!readField(number, in)) {
                    in.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    /** The whole content of a local file, for the image and voice payloads. */
    protected static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    protected static void writeString(CodedOutputStream out, int number, String value) throws IOException {
        if (value != null) {
            out.writeString(number, value);
        }
    }
}
