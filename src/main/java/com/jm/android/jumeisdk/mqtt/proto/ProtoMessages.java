package com.jm.android.jumeisdk.mqtt.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Messages the client publishes on to_server, in the protobuf wire format. The field layout is this
 * build's own (field numbers in declaration order), because the chat server's schema is unknown.
 */
public final class ProtoMessages {

    private ProtoMessages() {
    }

    /** Outer message: type name (1), send time in ms (2), encoded body (3). */
    public static final class ProtoMessage {
        private String type;
        private long timestamp;
        private ByteString body;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getType() {
            return type;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public ByteString getBody() {
            return body;
        }

        public ByteString toByteString() {
            return encode(this);
        }

        public byte[] toByteArray() {
            return toByteString().toByteArray();
        }

        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, type);
            out.writeInt64(2, timestamp);
            if (body != null) {
                out.writeBytes(3, body);
            }
        }

        public static final class Builder {
            private final ProtoMessage message = new ProtoMessage();

            public Builder setType(String type) {
                message.type = type;
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                message.timestamp = timestamp;
                return this;
            }

            public Builder setBody(ByteString body) {
                message.body = body;
                return this;
            }

            public ProtoMessage build() {
                return message;
            }
        }
    }

    /** Opens a session: user id (1), message id (2), start info (3), start extra (4). */
    public static final class StartMessage {
        private String userId;
        private String messageId;
        private String startInfo;
        private String startExtra;

        public static Builder newBuilder() {
            return new Builder();
        }

        public ByteString toByteString() {
            return encode(this);
        }

        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, userId);
            writeString(out, 2, messageId);
            writeString(out, 3, startInfo);
            writeString(out, 4, startExtra);
        }

        public static final class Builder {
            private final StartMessage message = new StartMessage();

            public Builder setUserId(String userId) {
                message.userId = userId;
                return this;
            }

            public Builder setMessageId(String messageId) {
                message.messageId = messageId;
                return this;
            }

            public Builder setStartInfo(String startInfo) {
                message.startInfo = startInfo;
                return this;
            }

            public Builder setStartExtra(String startExtra) {
                message.startExtra = startExtra;
                return this;
            }

            public StartMessage build() {
                return message;
            }
        }
    }

    /** Ends a session: user id (1), message id (2), target id (3). */
    public static final class EndMessage {
        private String userId;
        private String messageId;
        private String targetId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public ByteString toByteString() {
            return encode(this);
        }

        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, userId);
            writeString(out, 2, messageId);
            writeString(out, 3, targetId);
        }

        public static final class Builder {
            private final EndMessage message = new EndMessage();

            public Builder setUserId(String userId) {
                message.userId = userId;
                return this;
            }

            public Builder setMessageId(String messageId) {
                message.messageId = messageId;
                return this;
            }

            public Builder setTargetId(String targetId) {
                message.targetId = targetId;
                return this;
            }

            public EndMessage build() {
                return message;
            }
        }
    }

    static void writeString(CodedOutputStream out, int number, String value) throws IOException {
        // Unset (null) strings are left out, as protobuf leaves out unset fields.
        if (value != null) {
            out.writeString(number, value);
        }
    }

    private static ByteString encode(Object message) {
        ByteString.Output bytes = ByteString.newOutput();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            if (message instanceof ProtoMessage) {
                ((ProtoMessage) message).writeTo(out);
            } else if (message instanceof StartMessage) {
                ((StartMessage) message).writeTo(out);
            } else {
                ((EndMessage) message).writeTo(out);
            }
            out.flush();
        } catch (IOException e) {
            // Writing to memory does not fail.
            throw new IllegalStateException(e);
        }
        return bytes.toByteString();
    }
}
