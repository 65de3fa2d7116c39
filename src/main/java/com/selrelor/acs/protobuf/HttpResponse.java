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
 * The HTTP answer inside a ForwardHttpResp: a string body (1) and an int32 status code (2).
 */
public final class HttpResponse extends GeneratedMessage {

    private static final long serialVersionUID = 0L;

    public static Parser<HttpResponse> PARSER = new AbstractParser<HttpResponse>() {
        @Override
        public HttpResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new HttpResponse(input, extensionRegistry);
        }
    };

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    public static final int BODY_FIELD_NUMBER = 1;
    private Object body_;
    public static final int STATUSCODE_FIELD_NUMBER = 2;
    private int statusCode_;

    private HttpResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        body_ = input.readBytes();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 2;
                        statusCode_ = input.readInt32();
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

    private HttpResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private HttpResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final HttpResponse defaultInstance = new HttpResponse(true);

    static {
        defaultInstance.initFields();
    }

    public static HttpResponse getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public HttpResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_HttpResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_HttpResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(HttpResponse.class, Builder.class);
    }

    @Override
    public Parser<HttpResponse> getParserForType() {
        return PARSER;
    }

    public boolean hasBody() {
        return (bitField0_ & 1) == 1;
    }

    public String getBody() {
        Object ref = body_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bytes = (ByteString) ref;
        String s = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            body_ = s;
        }
        return s;
    }

    public ByteString getBodyBytes() {
        Object ref = body_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            body_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasStatusCode() {
        return (bitField0_ & 2) == 2;
    }

    public int getStatusCode() {
        return statusCode_;
    }

    private void initFields() {
        body_ = "";
        statusCode_ = 0;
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
            output.writeBytes(1, getBodyBytes());
        }
        if ((bitField0_ & 2) == 2) {
            output.writeInt32(2, statusCode_);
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
            size += CodedOutputStream.computeBytesSize(1, getBodyBytes());
        }
        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, statusCode_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static HttpResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(HttpResponse prototype) {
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
        private Object body_ = "";
        private int statusCode_;

        public static final Descriptors.Descriptor getDescriptor() {
            return ACS.internal_static_acs_protobuf_HttpResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_HttpResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(HttpResponse.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            body_ = "";
            statusCode_ = 0;
            bitField0_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_HttpResponse_descriptor;
        }

        @Override
        public HttpResponse getDefaultInstanceForType() {
            return HttpResponse.getDefaultInstance();
        }

        @Override
        public HttpResponse build() {
            HttpResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public HttpResponse buildPartial() {
            HttpResponse result = new HttpResponse(this);
            int fromBits = bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.body_ = body_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.statusCode_ = statusCode_;
            result.bitField0_ = toBits;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            return other instanceof HttpResponse ? mergeFrom((HttpResponse) other) : super.mergeFrom(other);
        }

        public Builder mergeFrom(HttpResponse other) {
            if (other == HttpResponse.getDefaultInstance()) {
                return this;
            }
            if (other.hasBody()) {
                bitField0_ |= 1;
                body_ = other.body_;
                onChanged();
            }
            if (other.hasStatusCode()) {
                setStatusCode(other.getStatusCode());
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
            HttpResponse parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (HttpResponse) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasBody() {
            return (bitField0_ & 1) == 1;
        }

        public String getBody() {
            Object ref = body_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                body_ = s;
            }
            return s;
        }

        public Builder setBody(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 1;
            body_ = value;
            onChanged();
            return this;
        }

        public Builder clearBody() {
            bitField0_ &= ~1;
            body_ = "";
            onChanged();
            return this;
        }

        public boolean hasStatusCode() {
            return (bitField0_ & 2) == 2;
        }

        public int getStatusCode() {
            return statusCode_;
        }

        public Builder setStatusCode(int value) {
            bitField0_ |= 2;
            statusCode_ = value;
            onChanged();
            return this;
        }

        public Builder clearStatusCode() {
            bitField0_ &= ~2;
            statusCode_ = 0;
            onChanged();
            return this;
        }
    }
}
