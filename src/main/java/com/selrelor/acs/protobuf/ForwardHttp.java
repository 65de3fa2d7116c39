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
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;

/**
 * An HTTP request that the config server forwards: method (1), url (2), body bytes (3) and a StringMap header (4).
 */
public final class ForwardHttp extends GeneratedMessage {

    private static final long serialVersionUID = 0L;

    public static Parser<ForwardHttp> PARSER = new AbstractParser<ForwardHttp>() {
        @Override
        public ForwardHttp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ForwardHttp(input, extensionRegistry);
        }
    };

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    public static final int METHOD_FIELD_NUMBER = 1;
    private Object method_;
    public static final int URL_FIELD_NUMBER = 2;
    private Object url_;
    public static final int BODY_FIELD_NUMBER = 3;
    private ByteString body_;
    public static final int HEADER_FIELD_NUMBER = 4;
    private StringMap header_;

    private ForwardHttp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        method_ = input.readBytes();
                        break;
                    }
                    case 18: {
                        bitField0_ |= 2;
                        url_ = input.readBytes();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 4;
                        body_ = input.readBytes();
                        break;
                    }
                    case 34: {
                        StringMap.Builder subBuilder = null;
                        if ((bitField0_ & 8) == 8) {
                            subBuilder = header_.toBuilder();
                        }
                        header_ = input.readMessage(StringMap.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header_);
                            header_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 8;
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

    private ForwardHttp(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ForwardHttp(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final ForwardHttp defaultInstance = new ForwardHttp(true);

    static {
        defaultInstance.initFields();
    }

    public static ForwardHttp getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ForwardHttp getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_ForwardHttp_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_ForwardHttp_fieldAccessorTable.ensureFieldAccessorsInitialized(ForwardHttp.class, Builder.class);
    }

    @Override
    public Parser<ForwardHttp> getParserForType() {
        return PARSER;
    }

    public boolean hasMethod() {
        return (bitField0_ & 1) == 1;
    }

    public String getMethod() {
        Object ref = method_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bytes = (ByteString) ref;
        String s = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            method_ = s;
        }
        return s;
    }

    public ByteString getMethodBytes() {
        Object ref = method_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            method_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasUrl() {
        return (bitField0_ & 2) == 2;
    }

    public String getUrl() {
        Object ref = url_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bytes = (ByteString) ref;
        String s = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            url_ = s;
        }
        return s;
    }

    public ByteString getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            url_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasBody() {
        return (bitField0_ & 4) == 4;
    }

    public ByteString getBody() {
        return body_;
    }

    public boolean hasHeader() {
        return (bitField0_ & 8) == 8;
    }

    public StringMap getHeader() {
        return header_;
    }

    private void initFields() {
        method_ = "";
        url_ = "";
        body_ = ByteString.EMPTY;
        header_ = StringMap.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (hasHeader() && !getHeader().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            output.writeBytes(1, getMethodBytes());
        }
        if ((bitField0_ & 2) == 2) {
            output.writeBytes(2, getUrlBytes());
        }
        if ((bitField0_ & 4) == 4) {
            output.writeBytes(3, body_);
        }
        if ((bitField0_ & 8) == 8) {
            output.writeMessage(4, header_);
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
            size += CodedOutputStream.computeBytesSize(1, getMethodBytes());
        }
        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getUrlBytes());
        }
        if ((bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, body_);
        }
        if ((bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, header_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ForwardHttp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(ForwardHttp prototype) {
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
        private Object method_ = "";
        private Object url_ = "";
        private ByteString body_ = ByteString.EMPTY;
        private StringMap header_ = StringMap.getDefaultInstance();
        private SingleFieldBuilder<StringMap, StringMap.Builder, StringMap> headerBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return ACS.internal_static_acs_protobuf_ForwardHttp_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_ForwardHttp_fieldAccessorTable.ensureFieldAccessorsInitialized(ForwardHttp.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            method_ = "";
            url_ = "";
            body_ = ByteString.EMPTY;
            if (headerBuilder_ == null) {
                header_ = StringMap.getDefaultInstance();
            } else {
                headerBuilder_.clear();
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
            return ACS.internal_static_acs_protobuf_ForwardHttp_descriptor;
        }

        @Override
        public ForwardHttp getDefaultInstanceForType() {
            return ForwardHttp.getDefaultInstance();
        }

        @Override
        public ForwardHttp build() {
            ForwardHttp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ForwardHttp buildPartial() {
            ForwardHttp result = new ForwardHttp(this);
            int fromBits = bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.method_ = method_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.url_ = url_;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.body_ = body_;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.header_ = headerBuilder_ == null ? header_ : headerBuilder_.build();
            result.bitField0_ = toBits;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            return other instanceof ForwardHttp ? mergeFrom((ForwardHttp) other) : super.mergeFrom(other);
        }

        public Builder mergeFrom(ForwardHttp other) {
            if (other == ForwardHttp.getDefaultInstance()) {
                return this;
            }
            if (other.hasMethod()) {
                bitField0_ |= 1;
                method_ = other.method_;
                onChanged();
            }
            if (other.hasUrl()) {
                bitField0_ |= 2;
                url_ = other.url_;
                onChanged();
            }
            if (other.hasBody()) {
                setBody(other.getBody());
            }
            if (other.hasHeader()) {
                mergeHeader(other.getHeader());
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            if (hasHeader() && !getHeader().isInitialized()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ForwardHttp parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (ForwardHttp) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasMethod() {
            return (bitField0_ & 1) == 1;
        }

        public String getMethod() {
            Object ref = method_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                method_ = s;
            }
            return s;
        }

        public Builder setMethod(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 1;
            method_ = value;
            onChanged();
            return this;
        }

        public Builder clearMethod() {
            bitField0_ &= ~1;
            method_ = "";
            onChanged();
            return this;
        }

        public boolean hasUrl() {
            return (bitField0_ & 2) == 2;
        }

        public String getUrl() {
            Object ref = url_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                url_ = s;
            }
            return s;
        }

        public Builder setUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 2;
            url_ = value;
            onChanged();
            return this;
        }

        public Builder clearUrl() {
            bitField0_ &= ~2;
            url_ = "";
            onChanged();
            return this;
        }

        public boolean hasBody() {
            return (bitField0_ & 4) == 4;
        }

        public ByteString getBody() {
            return body_;
        }

        public Builder setBody(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 4;
            body_ = value;
            onChanged();
            return this;
        }

        public Builder clearBody() {
            bitField0_ &= ~4;
            body_ = ForwardHttp.getDefaultInstance().getBody();
            onChanged();
            return this;
        }

        public boolean hasHeader() {
            return (bitField0_ & 8) == 8;
        }

        public StringMap getHeader() {
            return headerBuilder_ == null ? header_ : headerBuilder_.getMessage();
        }

        public Builder setHeader(StringMap value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (headerBuilder_ == null) {
                header_ = value;
                onChanged();
            } else {
                headerBuilder_.setMessage(value);
            }
            bitField0_ |= 8;
            return this;
        }

        public Builder mergeHeader(StringMap value) {
            if (headerBuilder_ == null) {
                if ((bitField0_ & 8) == 8 && header_ != StringMap.getDefaultInstance()) {
                    header_ = StringMap.newBuilder(header_).mergeFrom(value).buildPartial();
                } else {
                    header_ = value;
                }
                onChanged();
            } else {
                headerBuilder_.mergeFrom(value);
            }
            bitField0_ |= 8;
            return this;
        }

        public Builder clearHeader() {
            if (headerBuilder_ == null) {
                header_ = StringMap.getDefaultInstance();
                onChanged();
            } else {
                headerBuilder_.clear();
            }
            bitField0_ &= ~8;
            return this;
        }

        public StringMap.Builder getHeaderBuilder() {
            bitField0_ |= 8;
            onChanged();
            if (headerBuilder_ == null) {
                headerBuilder_ = new SingleFieldBuilder<StringMap, StringMap.Builder, StringMap>(header_, getParentForChildren(), isClean());
                header_ = null;
            }
            return headerBuilder_.getBuilder();
        }
    }
}
