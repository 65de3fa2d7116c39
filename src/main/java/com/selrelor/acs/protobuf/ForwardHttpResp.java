package com.selrelor.acs.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;

/**
 * Answer to a forwarded request: the int32 status (1) and the HttpResponse msg (2).
 */
public final class ForwardHttpResp extends GeneratedMessage {

    private static final long serialVersionUID = 0L;

    public static Parser<ForwardHttpResp> PARSER = new AbstractParser<ForwardHttpResp>() {
        @Override
        public ForwardHttpResp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ForwardHttpResp(input, extensionRegistry);
        }
    };

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    public static final int STATUS_FIELD_NUMBER = 1;
    private int status_;
    public static final int MSG_FIELD_NUMBER = 2;
    private HttpResponse msg_;

    private ForwardHttpResp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        status_ = input.readInt32();
                        break;
                    }
                    case 18: {
                        HttpResponse.Builder subBuilder = null;
                        if ((bitField0_ & 2) == 2) {
                            subBuilder = msg_.toBuilder();
                        }
                        msg_ = input.readMessage(HttpResponse.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(msg_);
                            msg_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 2;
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

    private ForwardHttpResp(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ForwardHttpResp(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final ForwardHttpResp defaultInstance = new ForwardHttpResp(true);

    static {
        defaultInstance.initFields();
    }

    public static ForwardHttpResp getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ForwardHttpResp getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_ForwardHttpResp_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_ForwardHttpResp_fieldAccessorTable.ensureFieldAccessorsInitialized(ForwardHttpResp.class, Builder.class);
    }

    @Override
    public Parser<ForwardHttpResp> getParserForType() {
        return PARSER;
    }

    public boolean hasStatus() {
        return (bitField0_ & 1) == 1;
    }

    public int getStatus() {
        return status_;
    }

    public boolean hasMsg() {
        return (bitField0_ & 2) == 2;
    }

    public HttpResponse getMsg() {
        return msg_;
    }

    private void initFields() {
        status_ = 0;
        msg_ = HttpResponse.getDefaultInstance();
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
            output.writeInt32(1, status_);
        }
        if ((bitField0_ & 2) == 2) {
            output.writeMessage(2, msg_);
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
            size += CodedOutputStream.computeInt32Size(1, status_);
        }
        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, msg_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ForwardHttpResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(ForwardHttpResp prototype) {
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
        private int status_;
        private HttpResponse msg_ = HttpResponse.getDefaultInstance();
        private SingleFieldBuilder<HttpResponse, HttpResponse.Builder, HttpResponse> msgBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return ACS.internal_static_acs_protobuf_ForwardHttpResp_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_ForwardHttpResp_fieldAccessorTable.ensureFieldAccessorsInitialized(ForwardHttpResp.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            status_ = 0;
            if (msgBuilder_ == null) {
                msg_ = HttpResponse.getDefaultInstance();
            } else {
                msgBuilder_.clear();
            }
            bitField0_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_ForwardHttpResp_descriptor;
        }

        @Override
        public ForwardHttpResp getDefaultInstanceForType() {
            return ForwardHttpResp.getDefaultInstance();
        }

        @Override
        public ForwardHttpResp build() {
            ForwardHttpResp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ForwardHttpResp buildPartial() {
            ForwardHttpResp result = new ForwardHttpResp(this);
            int fromBits = bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.status_ = status_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.msg_ = msgBuilder_ == null ? msg_ : msgBuilder_.build();
            result.bitField0_ = toBits;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            return other instanceof ForwardHttpResp ? mergeFrom((ForwardHttpResp) other) : super.mergeFrom(other);
        }

        public Builder mergeFrom(ForwardHttpResp other) {
            if (other == ForwardHttpResp.getDefaultInstance()) {
                return this;
            }
            if (other.hasStatus()) {
                setStatus(other.getStatus());
            }
            if (other.hasMsg()) {
                mergeMsg(other.getMsg());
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
            ForwardHttpResp parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (ForwardHttpResp) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasStatus() {
            return (bitField0_ & 1) == 1;
        }

        public int getStatus() {
            return status_;
        }

        public Builder setStatus(int value) {
            bitField0_ |= 1;
            status_ = value;
            onChanged();
            return this;
        }

        public Builder clearStatus() {
            bitField0_ &= ~1;
            status_ = 0;
            onChanged();
            return this;
        }

        public boolean hasMsg() {
            return (bitField0_ & 2) == 2;
        }

        public HttpResponse getMsg() {
            return msgBuilder_ == null ? msg_ : msgBuilder_.getMessage();
        }

        public Builder setMsg(HttpResponse value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (msgBuilder_ == null) {
                msg_ = value;
                onChanged();
            } else {
                msgBuilder_.setMessage(value);
            }
            bitField0_ |= 2;
            return this;
        }

        public Builder mergeMsg(HttpResponse value) {
            if (msgBuilder_ == null) {
                if ((bitField0_ & 2) == 2 && msg_ != HttpResponse.getDefaultInstance()) {
                    msg_ = HttpResponse.newBuilder(msg_).mergeFrom(value).buildPartial();
                } else {
                    msg_ = value;
                }
                onChanged();
            } else {
                msgBuilder_.mergeFrom(value);
            }
            bitField0_ |= 2;
            return this;
        }

        public Builder clearMsg() {
            if (msgBuilder_ == null) {
                msg_ = HttpResponse.getDefaultInstance();
                onChanged();
            } else {
                msgBuilder_.clear();
            }
            bitField0_ &= ~2;
            return this;
        }

        public HttpResponse.Builder getMsgBuilder() {
            bitField0_ |= 2;
            onChanged();
            if (msgBuilder_ == null) {
                msgBuilder_ = new SingleFieldBuilder<HttpResponse, HttpResponse.Builder, HttpResponse>(msg_, getParentForChildren(), isClean());
                msg_ = null;
            }
            return msgBuilder_.getBuilder();
        }
    }
}
