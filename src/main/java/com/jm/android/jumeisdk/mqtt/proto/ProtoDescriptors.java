package com.jm.android.jumeisdk.mqtt.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * Messages the client receives on to_client, in the protobuf wire format. The field layout is this
 * build's own (field numbers in declaration order), because the chat server's schema is unknown.
 */
public final class ProtoDescriptors {

    private ProtoDescriptors() {
    }

    /** Outer message: type code (1, MessageType's code), encoded payload (2). */
    public static final class Envelope {
        private int type;
        private ByteString payload;

        public int getType() {
            return type;
        }

        public ByteString getPayload() {
            return payload;
        }

        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Envelope envelope = new Envelope();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    int number = WireFormat.getTagFieldNumber(tag);
                    if (number == 1) {
                        envelope.type = in.readInt32();
                    } else if (number == 2) {
                        envelope.payload = in.readBytes();
                    } else {
                        in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return envelope;
        }
    }

    /** A session ended by the server: user id (1), session id (2). */
    public static final class EndMessage {
        private String uid;
        private String sessionId;

        public String getUid() {
            return uid;
        }

        public String getSessionId() {
            return sessionId;
        }

        public static EndMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            EndMessage message = new EndMessage();
            CodedInputStream in = data.newCodedInput();
            try {
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    int number = WireFormat.getTagFieldNumber(tag);
                    if (number == 1) {
                        message.uid = in.readString();
                    } else if (number == 2) {
                        message.sessionId = in.readString();
                    } else {
                        in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return message;
        }
    }

    /** The end of a session as the user leaves it: user id (1), client id (2), session id (3). */
    public static final class EndWrap {
        private String userId;
        private String clientId;
        private String sessionId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getUserId() {
            return userId;
        }

        public String getClientId() {
            return clientId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public static final class Builder {
            private final EndWrap message = new EndWrap();

            public Builder setUserId(String userId) {
                message.userId = userId;
                return this;
            }

            public Builder setClientId(String clientId) {
                message.clientId = clientId;
                return this;
            }

            public Builder setSessionId(String sessionId) {
                message.sessionId = sessionId;
                return this;
            }

            public EndWrap build() {
                return message;
            }
        }
    }

    static InvalidProtocolBufferException invalid(IOException e) {
        return e instanceof InvalidProtocolBufferException
                ? (InvalidProtocolBufferException) e : new InvalidProtocolBufferException(e.getMessage());
    }
}
