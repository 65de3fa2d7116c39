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
 * Answer to a ping packet: the string resp as field 1 ("OK" when the link is good).
 */
public final class PingResp extends GeneratedMessage {

    private static final long serialVersionUID = 0L;

    public static Parser<PingResp> PARSER = new AbstractParser<PingResp>() {
        @Override
        public PingResp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new PingResp(input, extensionRegistry);
        }
    };

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    public static final int RESP_FIELD_NUMBER = 1;
    private Object resp_;

    private PingResp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        resp_ = input.readBytes();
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

    private PingResp(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private PingResp(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final PingResp defaultInstance = new PingResp(true);

    static {
        defaultInstance.initFields();
    }

    public static PingResp getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public PingResp getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_PingResp_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_PingResp_fieldAccessorTable.ensureFieldAccessorsInitialized(PingResp.class, Builder.class);
    }

    @Override
    public Parser<PingResp> getParserForType() {
        return PARSER;
    }

    public boolean hasResp() {
        return (bitField0_ & 1) == 1;
    }

    public String getResp() {
        Object ref = resp_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bytes = (ByteString) ref;
        String s = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            resp_ = s;
        }
        return s;
    }

    public ByteString getRespBytes() {
        Object ref = resp_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            resp_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    private void initFields() {
        resp_ = "";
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
            output.writeBytes(1, getRespBytes());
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
            size += CodedOutputStream.computeBytesSize(1, getRespBytes());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static PingResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(PingResp prototype) {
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
        private Object resp_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return ACS.internal_static_acs_protobuf_PingResp_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_PingResp_fieldAccessorTable.ensureFieldAccessorsInitialized(PingResp.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            resp_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_PingResp_descriptor;
        }

        @Override
        public PingResp getDefaultInstanceForType() {
            return PingResp.getDefaultInstance();
        }

        @Override
        public PingResp build() {
            PingResp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public PingResp buildPartial() {
            PingResp result = new PingResp(this);
            int fromBits = bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.resp_ = resp_;
            result.bitField0_ = toBits;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            return other instanceof PingResp ? mergeFrom((PingResp) other) : super.mergeFrom(other);
        }

        public Builder mergeFrom(PingResp other) {
            if (other == PingResp.getDefaultInstance()) {
                return this;
            }
            if (other.hasResp()) {
                bitField0_ |= 1;
                resp_ = other.resp_;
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
            PingResp parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (PingResp) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasResp() {
            return (bitField0_ & 1) == 1;
        }

        public String getResp() {
            Object ref = resp_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                resp_ = s;
            }
            return s;
        }

        public Builder setResp(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 1;
            resp_ = value;
            onChanged();
            return this;
        }

        public Builder clearResp() {
            bitField0_ &= ~1;
            resp_ = "";
            onChanged();
            return this;
        }
    }
}
