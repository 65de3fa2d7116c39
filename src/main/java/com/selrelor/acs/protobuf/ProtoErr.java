package com.selrelor.acs.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Error packet of the config server: an int32 code as field 1 and a string msg as field 2.
 */
public final class ProtoErr extends GeneratedMessage {

    private static final long serialVersionUID = 0L;

    public static Parser<ProtoErr> PARSER = new AbstractParser<ProtoErr>() {
        @Override
        public ProtoErr parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ProtoErr(input, extensionRegistry);
        }
    };

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    public static final int MSG_FIELD_NUMBER = 2;
    private Object msg_;

    private ProtoErr(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        code_ = input.readInt32();
                        break;
                    }
                    case 18: {
                        bitField0_ |= 2;
                        msg_ = input.readBytes();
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

    private ProtoErr(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ProtoErr(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final ProtoErr defaultInstance = new ProtoErr(true);

    static {
        defaultInstance.initFields();
    }

    public static ProtoErr getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtoErr getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_ProtoErr_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_ProtoErr_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoErr.class, Builder.class);
    }

    @Override
    public Parser<ProtoErr> getParserForType() {
        return PARSER;
    }

    public boolean hasCode() {
        return (bitField0_ & 1) == 1;
    }

    public int getCode() {
        return code_;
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

    private void initFields() {
        code_ = 0;
        msg_ = "";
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
            output.writeInt32(1, code_);
        }
        if ((bitField0_ & 2) == 2) {
            output.writeBytes(2, getMsgBytes());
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
            size += CodedOutputStream.computeInt32Size(1, code_);
        }
        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ProtoErr parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(ProtoErr prototype) {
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
        private int code_;
        private Object msg_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return ACS.internal_static_acs_protobuf_ProtoErr_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_ProtoErr_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoErr.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            code_ = 0;
            msg_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_ProtoErr_descriptor;
        }

        @Override
        public ProtoErr getDefaultInstanceForType() {
            return ProtoErr.getDefaultInstance();
        }

        @Override
        public ProtoErr build() {
            ProtoErr result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ProtoErr buildPartial() {
            ProtoErr result = new ProtoErr(this);
            int fromBits = bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.code_ = code_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.msg_ = msg_;
            result.bitField0_ = toBits;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            return other instanceof ProtoErr ? mergeFrom((ProtoErr) other) : super.mergeFrom(other);
        }

        public Builder mergeFrom(ProtoErr other) {
            if (other == ProtoErr.getDefaultInstance()) {
                return this;
            }
            if (other.hasCode()) {
                setCode(other.getCode());
            }
            if (other.hasMsg()) {
                bitField0_ |= 2;
                msg_ = other.msg_;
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
            ProtoErr parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (ProtoErr) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasCode() {
            return (bitField0_ & 1) == 1;
        }

        public int getCode() {
            return code_;
        }

        public Builder setCode(int value) {
            bitField0_ |= 1;
            code_ = value;
            onChanged();
            return this;
        }

        public Builder clearCode() {
            bitField0_ &= ~1;
            code_ = 0;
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
    }
}
