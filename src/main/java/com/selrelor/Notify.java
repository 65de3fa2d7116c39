package com.selrelor;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Messages of the notify socket: the node lookup, the subscription and the message-count frames,
 * for protobuf 2.5's runtime. Only static members; never instantiated.
 */
public final class Notify {
    private Notify() {
    }

    /**
     * Frame types of the notify socket (the codes ProtocolType sends).
     */
    public enum NotifyMsgType implements ProtocolMessageEnum {
        HEARTBEAT(0, 15),
        NOTIFY_SUBSCRIBE(1, 1025),
        NOTIFY_SUBSCRIBE_RESULT(2, 1026),
        NOTIFY_MSG_COUNT(3, 1027),
        NOTIFY_MSG_COUNT_PUSH(4, 1028),
        NOTIFY_WHICH_MY_SERVER(5, 1029),
        NOTIFY_WHICH_MY_SERVER_RESULT(6, 1030);

        public static final int HEARTBEAT_VALUE = 15;
        public static final int NOTIFY_SUBSCRIBE_VALUE = 1025;
        public static final int NOTIFY_SUBSCRIBE_RESULT_VALUE = 1026;
        public static final int NOTIFY_MSG_COUNT_VALUE = 1027;
        public static final int NOTIFY_MSG_COUNT_PUSH_VALUE = 1028;
        public static final int NOTIFY_WHICH_MY_SERVER_VALUE = 1029;
        public static final int NOTIFY_WHICH_MY_SERVER_RESULT_VALUE = 1030;

        private static Internal.EnumLiteMap<NotifyMsgType> internalValueMap = new NotifyMsgTypeLiteMap();

        private final int index;
        private final int value;

        private NotifyMsgType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return value;
        }

        public static NotifyMsgType valueOf(int value) {
            switch (value) {
                case 15:
                    return HEARTBEAT;
                case 1025:
                    return NOTIFY_SUBSCRIBE;
                case 1026:
                    return NOTIFY_SUBSCRIBE_RESULT;
                case 1027:
                    return NOTIFY_MSG_COUNT;
                case 1028:
                    return NOTIFY_MSG_COUNT_PUSH;
                case 1029:
                    return NOTIFY_WHICH_MY_SERVER;
                case 1030:
                    return NOTIFY_WHICH_MY_SERVER_RESULT;
                default:
                    return null;
            }
        }

        public static NotifyMsgType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return values()[desc.getIndex()];
        }

        public static Internal.EnumLiteMap<NotifyMsgType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Notify.getDescriptor().getEnumTypes().get(0);
        }
    }

    /**
     * Outcome of a subscription.
     */
    public enum NotifySubscribeResultType implements ProtocolMessageEnum {
        OK(0, 0),
        NODE_ERROR(1, 1),
        CHANNEL_ERROR(2, 2);

        public static final int OK_VALUE = 0;
        public static final int NODE_ERROR_VALUE = 1;
        public static final int CHANNEL_ERROR_VALUE = 2;

        private static Internal.EnumLiteMap<NotifySubscribeResultType> internalValueMap = new NotifySubscribeResultTypeLiteMap();

        private final int index;
        private final int value;

        private NotifySubscribeResultType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return value;
        }

        public static NotifySubscribeResultType valueOf(int value) {
            switch (value) {
                case 0:
                    return OK;
                case 1:
                    return NODE_ERROR;
                case 2:
                    return CHANNEL_ERROR;
                default:
                    return null;
            }
        }

        public static NotifySubscribeResultType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return values()[desc.getIndex()];
        }

        public static Internal.EnumLiteMap<NotifySubscribeResultType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Notify.getDescriptor().getEnumTypes().get(1);
        }
    }

    /**
     * Asks the notify node to push the channel's message counts.
     */
    public static final class NotifySubscribe extends GeneratedMessage {

        private static final long serialVersionUID = 0L;

        public static Parser<NotifySubscribe> PARSER = new AbstractParser<NotifySubscribe>() {
            @Override
            public NotifySubscribe parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new NotifySubscribe(input, extensionRegistry);
            }
        };

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int CHANNEL_FIELD_NUMBER = 1;
        private Object channel_;

        private NotifySubscribe(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            bitField0_ |= 1;
                            channel_ = input.readBytes();
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknown.build();
                makeExtensionsImmutable();
            }
        }

        private NotifySubscribe(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private NotifySubscribe(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final NotifySubscribe defaultInstance = new NotifySubscribe(true);

        static {
            defaultInstance.initFields();
        }

        public static NotifySubscribe getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NotifySubscribe getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Notify.internal_static_notify_NotifySubscribe_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Notify.internal_static_notify_NotifySubscribe_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifySubscribe.class, Builder.class);
        }

        @Override
        public Parser<NotifySubscribe> getParserForType() {
            return PARSER;
        }

        public boolean hasChannel() {
            return (bitField0_ & 1) == 1;
        }

        public String getChannel() {
            Object ref = channel_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                channel_ = s;
            }
            return s;
        }

        public ByteString getChannelBytes() {
            Object ref = channel_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                channel_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            channel_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                output.writeBytes(1, getChannelBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getChannelBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static NotifySubscribe parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(NotifySubscribe prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField0_;
            private Object channel_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return Notify.internal_static_notify_NotifySubscribe_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Notify.internal_static_notify_NotifySubscribe_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifySubscribe.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                channel_ = "";
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Notify.internal_static_notify_NotifySubscribe_descriptor;
            }

            @Override
            public NotifySubscribe getDefaultInstanceForType() {
                return NotifySubscribe.getDefaultInstance();
            }

            @Override
            public NotifySubscribe build() {
                NotifySubscribe result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NotifySubscribe buildPartial() {
                NotifySubscribe result = new NotifySubscribe(this);
                int fromBits = bitField0_;
                int toBits = 0;
                if ((fromBits & 1) == 1) {
                    toBits |= 1;
                }
                result.channel_ = channel_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                return other instanceof NotifySubscribe ? mergeFrom((NotifySubscribe) other) : super.mergeFrom(other);
            }

            public Builder mergeFrom(NotifySubscribe other) {
                if (other == NotifySubscribe.getDefaultInstance()) {
                    return this;
                }
                if (other.hasChannel()) {
                    bitField0_ |= 1;
                    channel_ = other.channel_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                NotifySubscribe parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (NotifySubscribe) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public boolean hasChannel() {
                return (bitField0_ & 1) == 1;
            }

            public String getChannel() {
                Object ref = channel_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    channel_ = s;
                }
                return s;
            }

            public Builder setChannel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 1;
                channel_ = value;
                onChanged();
                return this;
            }

            public Builder clearChannel() {
                bitField0_ &= ~1;
                channel_ = "";
                onChanged();
                return this;
            }
        }
    }

    /**
     * The node's answer to a subscription, with the heartbeat interval in seconds.
     */
    public static final class NotifySubscribeResult extends GeneratedMessage {

        private static final long serialVersionUID = 0L;

        public static Parser<NotifySubscribeResult> PARSER = new AbstractParser<NotifySubscribeResult>() {
            @Override
            public NotifySubscribeResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new NotifySubscribeResult(input, extensionRegistry);
            }
        };

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int RESULT_FIELD_NUMBER = 1;
        private NotifySubscribeResultType result_;
        public static final int MSG_FIELD_NUMBER = 2;
        private Object msg_;
        public static final int HEARTBEATTIME_FIELD_NUMBER = 3;
        private int heartbeatTime_;

        private NotifySubscribeResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            int rawValue = input.readEnum();
                            NotifySubscribeResultType value = NotifySubscribeResultType.valueOf(rawValue);
                            if (value == null) {
                                unknown.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 1;
                                result_ = value;
                            }
                            break;
                        }
                        case 18: {
                            bitField0_ |= 2;
                            msg_ = input.readBytes();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 4;
                            heartbeatTime_ = input.readInt32();
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknown.build();
                makeExtensionsImmutable();
            }
        }

        private NotifySubscribeResult(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private NotifySubscribeResult(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final NotifySubscribeResult defaultInstance = new NotifySubscribeResult(true);

        static {
            defaultInstance.initFields();
        }

        public static NotifySubscribeResult getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NotifySubscribeResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Notify.internal_static_notify_NotifySubscribeResult_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Notify.internal_static_notify_NotifySubscribeResult_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifySubscribeResult.class, Builder.class);
        }

        @Override
        public Parser<NotifySubscribeResult> getParserForType() {
            return PARSER;
        }

        public boolean hasResult() {
            return (bitField0_ & 1) == 1;
        }

        public NotifySubscribeResultType getResult() {
            return result_;
        }

        public boolean hasMsg() {
            return (bitField0_ & 2) == 2;
        }

        public String getMsg() {
            Object ref = msg_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                msg_ = s;
            }
            return s;
        }

        public ByteString getMsgBytes() {
            Object ref = msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                msg_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasHeartbeatTime() {
            return (bitField0_ & 4) == 4;
        }

        public int getHeartbeatTime() {
            return heartbeatTime_;
        }

        private void initFields() {
            result_ = NotifySubscribeResultType.OK;
            msg_ = "";
            heartbeatTime_ = 0;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                output.writeEnum(1, result_.getNumber());
            }
            if ((bitField0_ & 2) == 2) {
                output.writeBytes(2, getMsgBytes());
            }
            if ((bitField0_ & 4) == 4) {
                output.writeInt32(3, heartbeatTime_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeEnumSize(1, result_.getNumber());
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            if ((bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, heartbeatTime_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static NotifySubscribeResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(NotifySubscribeResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField0_;
            private NotifySubscribeResultType result_ = NotifySubscribeResultType.OK;
            private Object msg_ = "";
            private int heartbeatTime_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Notify.internal_static_notify_NotifySubscribeResult_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Notify.internal_static_notify_NotifySubscribeResult_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifySubscribeResult.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                result_ = NotifySubscribeResultType.OK;
                msg_ = "";
                heartbeatTime_ = 0;
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Notify.internal_static_notify_NotifySubscribeResult_descriptor;
            }

            @Override
            public NotifySubscribeResult getDefaultInstanceForType() {
                return NotifySubscribeResult.getDefaultInstance();
            }

            @Override
            public NotifySubscribeResult build() {
                NotifySubscribeResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NotifySubscribeResult buildPartial() {
                NotifySubscribeResult result = new NotifySubscribeResult(this);
                int fromBits = bitField0_;
                int toBits = 0;
                if ((fromBits & 1) == 1) {
                    toBits |= 1;
                }
                result.result_ = result_;
                if ((fromBits & 2) == 2) {
                    toBits |= 2;
                }
                result.msg_ = msg_;
                if ((fromBits & 4) == 4) {
                    toBits |= 4;
                }
                result.heartbeatTime_ = heartbeatTime_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                return other instanceof NotifySubscribeResult ? mergeFrom((NotifySubscribeResult) other) : super.mergeFrom(other);
            }

            public Builder mergeFrom(NotifySubscribeResult other) {
                if (other == NotifySubscribeResult.getDefaultInstance()) {
                    return this;
                }
                if (other.hasResult()) {
                    setResult(other.getResult());
                }
                if (other.hasMsg()) {
                    bitField0_ |= 2;
                    msg_ = other.msg_;
                    onChanged();
                }
                if (other.hasHeartbeatTime()) {
                    setHeartbeatTime(other.getHeartbeatTime());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                NotifySubscribeResult parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (NotifySubscribeResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public boolean hasResult() {
                return (bitField0_ & 1) == 1;
            }

            public NotifySubscribeResultType getResult() {
                return result_;
            }

            public Builder setResult(NotifySubscribeResultType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 1;
                result_ = value;
                onChanged();
                return this;
            }

            public Builder clearResult() {
                bitField0_ &= ~1;
                result_ = NotifySubscribeResultType.OK;
                onChanged();
                return this;
            }

            public boolean hasMsg() {
                return (bitField0_ & 2) == 2;
            }

            public String getMsg() {
                Object ref = msg_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    msg_ = s;
                }
                return s;
            }

            public Builder setMsg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 2;
                msg_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsg() {
                bitField0_ &= ~2;
                msg_ = "";
                onChanged();
                return this;
            }

            public boolean hasHeartbeatTime() {
                return (bitField0_ & 4) == 4;
            }

            public int getHeartbeatTime() {
                return heartbeatTime_;
            }

            public Builder setHeartbeatTime(int value) {
                bitField0_ |= 4;
                heartbeatTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearHeartbeatTime() {
                bitField0_ &= ~4;
                heartbeatTime_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * A message-count frame from the node; it only tells the app to pull its messages.
     */
    public static final class NotifyMsgCount extends GeneratedMessage {

        private static final long serialVersionUID = 0L;

        public static Parser<NotifyMsgCount> PARSER = new AbstractParser<NotifyMsgCount>() {
            @Override
            public NotifyMsgCount parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new NotifyMsgCount(input, extensionRegistry);
            }
        };

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;

        private NotifyMsgCount(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknown.build();
                makeExtensionsImmutable();
            }
        }

        private NotifyMsgCount(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private NotifyMsgCount(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final NotifyMsgCount defaultInstance = new NotifyMsgCount(true);

        static {
            defaultInstance.initFields();
        }

        public static NotifyMsgCount getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NotifyMsgCount getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Notify.internal_static_notify_NotifyMsgCount_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Notify.internal_static_notify_NotifyMsgCount_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifyMsgCount.class, Builder.class);
        }

        @Override
        public Parser<NotifyMsgCount> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static NotifyMsgCount parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(NotifyMsgCount prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField0_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Notify.internal_static_notify_NotifyMsgCount_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Notify.internal_static_notify_NotifyMsgCount_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifyMsgCount.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Notify.internal_static_notify_NotifyMsgCount_descriptor;
            }

            @Override
            public NotifyMsgCount getDefaultInstanceForType() {
                return NotifyMsgCount.getDefaultInstance();
            }

            @Override
            public NotifyMsgCount build() {
                NotifyMsgCount result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NotifyMsgCount buildPartial() {
                NotifyMsgCount result = new NotifyMsgCount(this);
                int fromBits = bitField0_;
                int toBits = 0;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                return other instanceof NotifyMsgCount ? mergeFrom((NotifyMsgCount) other) : super.mergeFrom(other);
            }

            public Builder mergeFrom(NotifyMsgCount other) {
                if (other == NotifyMsgCount.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                NotifyMsgCount parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (NotifyMsgCount) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Asks the dispatcher which node serves the channel.
     */
    public static final class NotifyWhichMyServer extends GeneratedMessage {

        private static final long serialVersionUID = 0L;

        public static Parser<NotifyWhichMyServer> PARSER = new AbstractParser<NotifyWhichMyServer>() {
            @Override
            public NotifyWhichMyServer parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new NotifyWhichMyServer(input, extensionRegistry);
            }
        };

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int CHANNEL_FIELD_NUMBER = 1;
        private Object channel_;

        private NotifyWhichMyServer(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            bitField0_ |= 1;
                            channel_ = input.readBytes();
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknown.build();
                makeExtensionsImmutable();
            }
        }

        private NotifyWhichMyServer(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private NotifyWhichMyServer(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final NotifyWhichMyServer defaultInstance = new NotifyWhichMyServer(true);

        static {
            defaultInstance.initFields();
        }

        public static NotifyWhichMyServer getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NotifyWhichMyServer getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Notify.internal_static_notify_NotifyWhichMyServer_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Notify.internal_static_notify_NotifyWhichMyServer_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifyWhichMyServer.class, Builder.class);
        }

        @Override
        public Parser<NotifyWhichMyServer> getParserForType() {
            return PARSER;
        }

        public boolean hasChannel() {
            return (bitField0_ & 1) == 1;
        }

        public String getChannel() {
            Object ref = channel_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                channel_ = s;
            }
            return s;
        }

        public ByteString getChannelBytes() {
            Object ref = channel_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                channel_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            channel_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                output.writeBytes(1, getChannelBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getChannelBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static NotifyWhichMyServer parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(NotifyWhichMyServer prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField0_;
            private Object channel_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return Notify.internal_static_notify_NotifyWhichMyServer_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Notify.internal_static_notify_NotifyWhichMyServer_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifyWhichMyServer.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                channel_ = "";
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Notify.internal_static_notify_NotifyWhichMyServer_descriptor;
            }

            @Override
            public NotifyWhichMyServer getDefaultInstanceForType() {
                return NotifyWhichMyServer.getDefaultInstance();
            }

            @Override
            public NotifyWhichMyServer build() {
                NotifyWhichMyServer result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NotifyWhichMyServer buildPartial() {
                NotifyWhichMyServer result = new NotifyWhichMyServer(this);
                int fromBits = bitField0_;
                int toBits = 0;
                if ((fromBits & 1) == 1) {
                    toBits |= 1;
                }
                result.channel_ = channel_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                return other instanceof NotifyWhichMyServer ? mergeFrom((NotifyWhichMyServer) other) : super.mergeFrom(other);
            }

            public Builder mergeFrom(NotifyWhichMyServer other) {
                if (other == NotifyWhichMyServer.getDefaultInstance()) {
                    return this;
                }
                if (other.hasChannel()) {
                    bitField0_ |= 1;
                    channel_ = other.channel_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                NotifyWhichMyServer parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (NotifyWhichMyServer) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public boolean hasChannel() {
                return (bitField0_ & 1) == 1;
            }

            public String getChannel() {
                Object ref = channel_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    channel_ = s;
                }
                return s;
            }

            public Builder setChannel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 1;
                channel_ = value;
                onChanged();
                return this;
            }

            public Builder clearChannel() {
                bitField0_ &= ~1;
                channel_ = "";
                onChanged();
                return this;
            }
        }
    }

    /**
     * The dispatcher's answer: whether a node was found, and its address.
     */
    public static final class NotifyWhichMyServerResult extends GeneratedMessage {

        private static final long serialVersionUID = 0L;

        public static Parser<NotifyWhichMyServerResult> PARSER = new AbstractParser<NotifyWhichMyServerResult>() {
            @Override
            public NotifyWhichMyServerResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new NotifyWhichMyServerResult(input, extensionRegistry);
            }
        };

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int RESULT_FIELD_NUMBER = 1;
        private boolean result_;
        public static final int NODEINFO_FIELD_NUMBER = 2;
        private Object nodeInfo_;

        private NotifyWhichMyServerResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            bitField0_ |= 1;
                            result_ = input.readBool();
                            break;
                        }
                        case 18: {
                            bitField0_ |= 2;
                            nodeInfo_ = input.readBytes();
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknown.build();
                makeExtensionsImmutable();
            }
        }

        private NotifyWhichMyServerResult(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private NotifyWhichMyServerResult(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final NotifyWhichMyServerResult defaultInstance = new NotifyWhichMyServerResult(true);

        static {
            defaultInstance.initFields();
        }

        public static NotifyWhichMyServerResult getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NotifyWhichMyServerResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Notify.internal_static_notify_NotifyWhichMyServerResult_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Notify.internal_static_notify_NotifyWhichMyServerResult_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifyWhichMyServerResult.class, Builder.class);
        }

        @Override
        public Parser<NotifyWhichMyServerResult> getParserForType() {
            return PARSER;
        }

        public boolean hasResult() {
            return (bitField0_ & 1) == 1;
        }

        public boolean getResult() {
            return result_;
        }

        public boolean hasNodeInfo() {
            return (bitField0_ & 2) == 2;
        }

        public String getNodeInfo() {
            Object ref = nodeInfo_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                nodeInfo_ = s;
            }
            return s;
        }

        public ByteString getNodeInfoBytes() {
            Object ref = nodeInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                nodeInfo_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            result_ = false;
            nodeInfo_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                output.writeBool(1, result_);
            }
            if ((bitField0_ & 2) == 2) {
                output.writeBytes(2, getNodeInfoBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBoolSize(1, result_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getNodeInfoBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static NotifyWhichMyServerResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(NotifyWhichMyServerResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField0_;
            private boolean result_;
            private Object nodeInfo_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return Notify.internal_static_notify_NotifyWhichMyServerResult_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Notify.internal_static_notify_NotifyWhichMyServerResult_fieldAccessorTable.ensureFieldAccessorsInitialized(NotifyWhichMyServerResult.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                result_ = false;
                nodeInfo_ = "";
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Notify.internal_static_notify_NotifyWhichMyServerResult_descriptor;
            }

            @Override
            public NotifyWhichMyServerResult getDefaultInstanceForType() {
                return NotifyWhichMyServerResult.getDefaultInstance();
            }

            @Override
            public NotifyWhichMyServerResult build() {
                NotifyWhichMyServerResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NotifyWhichMyServerResult buildPartial() {
                NotifyWhichMyServerResult result = new NotifyWhichMyServerResult(this);
                int fromBits = bitField0_;
                int toBits = 0;
                if ((fromBits & 1) == 1) {
                    toBits |= 1;
                }
                result.result_ = result_;
                if ((fromBits & 2) == 2) {
                    toBits |= 2;
                }
                result.nodeInfo_ = nodeInfo_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                return other instanceof NotifyWhichMyServerResult ? mergeFrom((NotifyWhichMyServerResult) other) : super.mergeFrom(other);
            }

            public Builder mergeFrom(NotifyWhichMyServerResult other) {
                if (other == NotifyWhichMyServerResult.getDefaultInstance()) {
                    return this;
                }
                if (other.hasResult()) {
                    setResult(other.getResult());
                }
                if (other.hasNodeInfo()) {
                    bitField0_ |= 2;
                    nodeInfo_ = other.nodeInfo_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                NotifyWhichMyServerResult parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (NotifyWhichMyServerResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public boolean hasResult() {
                return (bitField0_ & 1) == 1;
            }

            public boolean getResult() {
                return result_;
            }

            public Builder setResult(boolean value) {
                bitField0_ |= 1;
                result_ = value;
                onChanged();
                return this;
            }

            public Builder clearResult() {
                bitField0_ &= ~1;
                result_ = false;
                onChanged();
                return this;
            }

            public boolean hasNodeInfo() {
                return (bitField0_ & 2) == 2;
            }

            public String getNodeInfo() {
                Object ref = nodeInfo_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    nodeInfo_ = s;
                }
                return s;
            }

            public Builder setNodeInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 2;
                nodeInfo_ = value;
                onChanged();
                return this;
            }

            public Builder clearNodeInfo() {
                bitField0_ &= ~2;
                nodeInfo_ = "";
                onChanged();
                return this;
            }
        }
    }

    static Descriptors.Descriptor internal_static_notify_NotifySubscribe_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_notify_NotifySubscribe_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_notify_NotifySubscribeResult_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_notify_NotifySubscribeResult_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_notify_NotifyMsgCount_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_notify_NotifyMsgCount_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_notify_NotifyWhichMyServer_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_notify_NotifyWhichMyServer_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_notify_NotifyWhichMyServerResult_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_notify_NotifyWhichMyServerResult_fieldAccessorTable;

    /**
     * Set once, by NotifyDescriptorAssigner while the static block below builds the file.
     */
    static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {
            "\n\014notify.proto\022\006notify\"\"\n\017NotifySubscribe" +
            "\022\017\n\007channel\030\001 \001(\011\"n\n\025NotifySubscr" +
            "ibeResult\0221\n\006result\030\001 \001(\0162!.notify.Notify" +
            "SubscribeResultType\022\013\n\003msg\030\002 \001(\011\022" +
            "\025\n\015heartbeatTime\030\003 \001(\005\"\020\n\016NotifyM" +
            "sgCount\"&\n\023NotifyWhichMyServer\022\017\n\007channel\030" +
            "\001 \001(\011\"=\n\031NotifyWhichMyServerResult\022\016\n" +
            "\006result\030\001 \001(\010\022\020\n\010nodeInfo\030\002 " +
            "\001(\011*\307\001\n\015NotifyMsgType\022\015\n\011HEARTBEAT" +
            "\020\017\022\025\n\020NOTIFY_SUBSCRIBE\020\201\010\022\034\n" +
            "\027NOTIFY_SUBSCRIBE_RESULT\020\202\010\022\025\n\020NOTIFY_" +
            "MSG_COUNT\020\203\010\022\032\n\025NOTIFY_MSG_COUNT_PUSH\020" +
            "\204\010\022\033\n\026NOTIFY_WHICH_MY_SERVER\020\205\010\022" +
            "\"\n\035NOTIFY_WHICH_MY_SERVER_RESULT\020\206\010*F\n\031Not" +
            "ifySubscribeResultType\022\006\n\002OK\020\000\022\016\n\nNO" +
            "DE_ERROR\020\001\022\021\n\015CHANNEL_ERROR\020\002B\026\n" +
            "\014com.selrelorB\006Notify"
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {}, new NotifyDescriptorAssigner());
        internal_static_notify_NotifySubscribe_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_notify_NotifySubscribe_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_notify_NotifySubscribe_descriptor,
                new String[] {"Channel"});
        internal_static_notify_NotifySubscribeResult_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_notify_NotifySubscribeResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_notify_NotifySubscribeResult_descriptor,
                new String[] {"Result", "Msg", "HeartbeatTime"});
        internal_static_notify_NotifyMsgCount_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_notify_NotifyMsgCount_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_notify_NotifyMsgCount_descriptor,
                new String[] {});
        internal_static_notify_NotifyWhichMyServer_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_notify_NotifyWhichMyServer_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_notify_NotifyWhichMyServer_descriptor,
                new String[] {"Channel"});
        internal_static_notify_NotifyWhichMyServerResult_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_notify_NotifyWhichMyServerResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_notify_NotifyWhichMyServerResult_descriptor,
                new String[] {"Result", "NodeInfo"});
    }
}
