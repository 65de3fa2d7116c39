// Stand-in for the protoc-generated push protocol (com.melvirex.PushProtos): the three messages its
// callers use, written and read in protobuf wire format with protobuf-java's coded streams.
// Field numbers: SubscribeRequest token=1; SubscribeResult result=1, heartbeat_interval=2,
// pull_enabled=3; NotifyMessage type=1, content=2. MessageEnum values are the frame types.
package com.melvirex;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PushProtos {
    public static Descriptors.FileDescriptor descriptor;

    public enum MessageEnum implements Internal.EnumLite {
        HEARTBEAT(15), SUBSCRIBE_REQUEST(1025), SUBSCRIBE_RESULT(1026), NOTIFY_MESSAGE(1027);

        private final int number;

        MessageEnum(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        /** The value with the number; null when none has it. */
        public static MessageEnum valueOf(int number) {
            for (MessageEnum e : values()) {
                if (e.number == number) {
                    return e;
                }
            }
            return null;
        }
    }

    interface FieldWriter {
        void write(CodedOutputStream out) throws IOException;
    }

    static byte[] encode(FieldWriter writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class SubscribeRequest {
        private final String token;

        SubscribeRequest(String token) {
            this.token = token;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getToken() {
            return token;
        }

        public byte[] toByteArray() {
            return encode(new FieldWriter() {
                @Override
                public void write(CodedOutputStream out) throws IOException {
                    if (token != null) {
                        out.writeString(1, token);
                    }
                }
            });
        }

        public static final class Builder {
            private String token;

            public Builder setToken(String token) {
                this.token = token;
                return this;
            }

            public SubscribeRequest build() {
                return new SubscribeRequest(token);
            }
        }
    }

    public static final class SubscribeResult {
        private int result;
        private int heartbeatInterval;
        private boolean pullEnabled;

        public static SubscribeResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            SubscribeResult r = new SubscribeResult();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1:
                            r.result = in.readInt32();
                            break;
                        case 2:
                            r.heartbeatInterval = in.readInt32();
                            break;
                        case 3:
                            r.pullEnabled = in.readBool();
                            break;
                        default:
                            in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return r;
        }

        public int getResult() {
            return result;
        }

        public int getHeartbeatInterval() {
            return heartbeatInterval;
        }

        public boolean isPullEnabled() {
            return pullEnabled;
        }
    }

    public static final class NotifyMessage {
        private int type;
        private String content = "";

        public static NotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            NotifyMessage m = new NotifyMessage();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1:
                            m.type = in.readEnum();
                            break;
                        case 2:
                            m.content = in.readString();
                            break;
                        default:
                            in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return m;
        }

        public MessageEnum getType() {
            return MessageEnum.valueOf(type);
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "type: " + type + "\ncontent: \"" + content + "\"\n";
        }
    }
}
