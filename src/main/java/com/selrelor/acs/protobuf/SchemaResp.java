/*
 * Holds a protocol buffer message with two fields: an int32 status (field 1) and a string msg
 * (field 2). It also has a wire parser, a serializer and a mutable Builder. Bytes enter through
 * the static parseFrom methods, which pass them to PARSER and from there to the streaming
 * constructor; a Builder produces instances through buildPartial. Bit 0 and bit 1 of bitField0_
 * track whether each field is present, in both the message and its Builder, and only present
 * fields are written out. msg is stored as either a String or a ByteString and converted lazily,
 * caching the form last asked for.
 */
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
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class SchemaResp extends GeneratedMessage implements SchemaRespOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Shared parser used by the static parseFrom methods and by Builder.mergeFrom; each parse
     * builds a new message through the streaming constructor.
     */
    public static Parser<SchemaResp> PARSER = new AbstractParser<SchemaResp>() {
        @Override
        public SchemaResp parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLit) throws InvalidProtocolBufferException {
            return new SchemaResp(codedInputStream, extensionRegistryLit);
        }
    };

    /**
     * Memo for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte mergedByte = -1;
    /**
     * Memo for getSerializedSize, where -1 means not yet computed. Caching holds because the
     * encoded fields never change after construction; getMsg and getMsgBytes only swap how msg_ is
     * held.
     */
    private int mergedInt = -1;
    private final UnknownFieldSet unknownFields;

    /**
     * Presence bits: value 1 marks status as set and value 2 marks msg as set. hasStatus, hasMsg,
     * writeTo and getSerializedSize all test these bits.
     */
    private int bitField0_;
    public static final int STATUS_FIELD_NUMBER = 1;
    private int status_;


    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString with UTF-8 content; getMsg and getMsgBytes convert
     * between the two on demand.
     */
    private Object msg_;

    private SchemaResp(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLit) throws InvalidProtocolBufferException {
        // Defaults go in first, so a field absent from the input reads as 0 or the empty string.
        this.initFields();
        UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
        boolean flag = false;

        try {
            // Reads fields until readTag returns 0 at end of input, or until parseUnknownField
            // returns false for an end-group tag.
            while (!flag) {
                int tag = codedInputStream.readTag();
                switch (tag) {
                    case 0:
                        flag = true;
                        break;
                    // A tag is the field number shifted left by 3, OR'd with the wire type, so 8
                    // is field 1 as a varint. A repeated occurrence overwrites the earlier value.
                    case 8:
                        this.bitField0_ |= 1;
                        this.status_ = codedInputStream.readInt32();
                        break;
                    // 18 is field 2 with wire type 2 (length-delimited). The raw bytes are stored
                    // undecoded, so invalid UTF-8 is accepted here and only decoded when getMsg is
                    // called.
                    case 18:
                        ByteString byteString;
                        byteString = codedInputStream.readBytes();
                        this.bitField0_ |= 2;
                        this.msg_ = byteString;
                        break;
                    default:
                        // Unrecognized fields are collected in builder, so writeTo emits them
                        // again unchanged.
                        if (!this.parseUnknownField(codedInputStream, builder, extensionRegistryLit, tag)) {
                            flag = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partial message lets callers such as Builder.mergeFrom recover the
            // fields parsed before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is assigned even in the partial
            // message an exception carries.
            this.unknownFields = builder.build();
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Only unknown fields come from the builder here; buildPartial assigns the field values and
     * presence bits after this returns.
     */
    private SchemaResp(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance. It skips initFields, so the static block below must call
     * it.
     */
    private SchemaResp(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final SchemaResp defaultInstance = new SchemaResp(true);

    static {
        // Without this, msg_ would stay null and getMsg on the default instance would throw a
        // NullPointerException.
        defaultInstance.initFields();
    }

    public static SchemaResp getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public SchemaResp getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ACS.internal_static_acs_protobuf_SchemaResp_descriptor;
    }

    /**
     * Binds reflection accessors for SchemaResp and its Builder; ensureFieldAccessorsInitialized
     * performs the setup only once.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_SchemaResp_fieldAccessorTable.ensureFieldAccessorsInitialized(SchemaResp.class, Builder.class);
    }

    @Override
    public Parser<SchemaResp> getParserForType() {
        return PARSER;
    }

    @Override
    public boolean hasStatus() {
        // True when status was present on the wire or copied from a builder that set it; getStatus
        // returns 0 when it was not.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public int getStatus() {
        return this.status_;
    }

    @Override
    public boolean hasMsg() {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Decodes a ByteString msg_ as UTF-8, replacing invalid sequences in the returned String. The
     * String is cached only when the bytes are valid UTF-8, so invalid input keeps its original
     * bytes for getMsgBytes and writeTo.
     */
    @Override
    public String getMsg() {
        Object object = this.msg_;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.msg_ = string;
            }

            return string;
        }
    }

    /**
     * Encodes a String msg_ to UTF-8 once and caches the ByteString, so getSerializedSize and
     * writeTo reuse the same bytes.
     */
    @Override
    public ByteString getMsgBytes() {
        Object object = this.msg_;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            this.msg_ = byteString;

            return byteString;
        } else {
            return (ByteString) object;
        }
    }

    private void initFields() {
        this.status_ = 0;
        this.msg_ = "";
    }

    /**
     * Nothing is checked because there are no required fields; the first call stores 1 in
     * mergedByte and later calls return it.
     */
    @Override
    public final boolean isInitialized() {
        byte mergedByte = this.mergedByte;
        if (mergedByte == 1) {
            return true;
        } else if (mergedByte == 0) {
            return false;
        } else {
            this.mergedByte = 1;
            return true;
        }
    }

    /**
     * Writes only the fields whose presence bits are set, in field-number order, and then any
     * unknown fields kept from parsing. An unset status is omitted rather than written as 0.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeInt32(1, this.status_);
        }

        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeBytes(2, this.getMsgBytes());
        }
        this.getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Sums the encoded size of each present field plus the unknown fields and caches the total in
     * mergedInt. Example: status 150 takes 1 tag byte plus 2 varint bytes, 3 in all. msg "ok"
     * takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all, for a total of 7. A negative
     * status is sign-extended to a 10-byte varint, so its field takes 11 bytes.
     */
    @Override
    public int getSerializedSize() {
        int mergedInt = this.mergedInt;
        if (mergedInt != -1) {
            return mergedInt;
        } else {
            mergedInt = 0;
            if ((this.bitField0_ & 1) == 1) {
                mergedInt = 0 + CodedOutputStream.computeInt32Size(1, this.status_);
            }
            if ((this.bitField0_ & 2) == 2) {
                mergedInt += CodedOutputStream.computeBytesSize(2, this.getMsgBytes());
            }
            mergedInt += this.getUnknownFields().getSerializedSize();
            this.mergedInt = mergedInt;
            return mergedInt;
        }
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static SchemaResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static SchemaResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static SchemaResp parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static SchemaResp parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    public static SchemaResp parseFrom(InputStream inputStream) throws IOException {
        return PARSER.parseFrom(inputStream);
    }

    public static SchemaResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return PARSER.parseFrom(inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix and then parses only that many bytes, so several messages can
     * follow one another in one stream. Returns null when the stream is already at its end.
     */
    public static SchemaResp parseDelimitedFrom(InputStream inputStream) throws IOException {
        return PARSER.parseDelimitedFrom(inputStream);
    }

    public static SchemaResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
    }

    public static SchemaResp parseFrom(CodedInputStream codedInputStream) throws IOException {
        return PARSER.parseFrom(codedInputStream);
    }

    public static SchemaResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a fresh Builder and copies every present field of schemaResp, plus its unknown
     * fields, into it.
     */
    public static Builder newBuilder(SchemaResp schemaResp) {
        return newBuilder().mergeFrom(schemaResp);
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Builder(parent);
    }


    /**
     * Mutable counterpart of SchemaResp with its own presence bits and the same
     * String-or-ByteString handling of msg; buildPartial copies its state into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<SchemaResp.Builder> implements SchemaRespOrBuilder {
        private int bitField0_;
        private int status_;
        private Object msg_ = "";

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ACS.internal_static_acs_protobuf_SchemaResp_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_SchemaResp_fieldAccessorTable.ensureFieldAccessorsInitialized(SchemaResp.class, Builder.class);
        }

        private Builder() {
            this.maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (SchemaResp.alwaysUseFieldBuilders) {

            }
        }

        private static Builder create() {
            return new Builder();
        }

        public Builder clear() {
            super.clear();
            this.status_ = 0;
            // -2 is ~1, so this clears the status presence bit; -3 below is ~2 and clears the msg
            // presence bit.
            this.bitField0_ &= -2;
            this.msg_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * Copies by way of a built message, so field values, presence bits and unknown fields all
         * carry over to the new builder.
         */
        public Builder clone() {
            return create().mergeFrom(this.buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_SchemaResp_descriptor;
        }

        public SchemaResp getDefaultInstanceForType() {
            return SchemaResp.getDefaultInstance();
        }

        /**
         * Unlike buildPartial, this checks isInitialized first, which for this type returns true.
         */
        public SchemaResp build() {
            SchemaResp schemaResp = this.buildPartial();
            if (!schemaResp.isInitialized()) {
                throw newUninitializedMessageException(schemaResp);
            }
            return schemaResp;
        }

        /**
         * Values are copied even when unset, but only the set presence bits carry over, so an
         * unset field still reports false from its has method. Example: bitField0_ 2 (only msg
         * set) yields flag 2. onBuilt then notifies any parent builder.
         */
        public SchemaResp buildPartial() {
            SchemaResp schemaResp = new SchemaResp(this);
            int bitField0 = this.bitField0_;
            int flag = 0;
            if ((bitField0 & 1) == 1) {
                flag = 1;
            }
            schemaResp.status_ = this.status_;
            if ((bitField0 & 2) == 2) {
                flag |= 2;
            }
            schemaResp.msg_ = this.msg_;
            schemaResp.bitField0_ = flag;
            this.onBuilt();
            return schemaResp;
        }

        @Override
        public Builder mergeFrom(Message message) {
            // Other message types are merged field by field through their descriptors by the
            // superclass.
            return message instanceof SchemaResp ? this.mergeFrom((SchemaResp) message) : super.mergeFrom(message);
        }


        public Builder mergeFrom(SchemaResp schemaResp) {
            // The default instance has no fields set, so merging it would change nothing and is
            // skipped by an identity check.
            if (schemaResp == SchemaResp.getDefaultInstance()) {
                return this;
            } else {
                if (schemaResp.hasStatus()) {
                    this.setStatus(schemaResp.getStatus());
                }
                // msg_ is copied in its stored form, String or ByteString, so a merge does no
                // UTF-8 conversion. A present value from schemaResp overwrites this builder's
                // value.
                if (schemaResp.hasMsg()) {
                    this.bitField0_ |= 2;
                    this.msg_ = schemaResp.msg_;
                    this.onChanged();
                }
                this.mergeUnknownFields(schemaResp.getUnknownFields());
                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            SchemaResp schemaResp = null;
            try {
                // Fields read before a parse error are still merged: the catch takes the
                // unfinished message, and finally merges it before the exception propagates.
                schemaResp = SchemaResp.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                schemaResp = (SchemaResp) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (schemaResp != null) {
                    this.mergeFrom(schemaResp);
                }
            }
            return this;

        }

        @Override
        public boolean hasStatus() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getStatus() {
            return this.status_;
        }

        /**
         * Also sets the presence bit, so even setting 0 makes hasStatus true and causes the field
         * to be written.
         */
        public Builder setStatus(int status) {
            this.bitField0_ |= 1;
            this.status_ = status;
            this.onChanged();
            return this;
        }

        public Builder clearStatus() {
            this.bitField0_ &= -2;
            this.status_ = 0;
            this.onChanged();
            return this;
        }

        @Override
        public boolean hasMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getMsg() {
            Object object = this.msg_;
            String string;
            if (!(object instanceof String)) {
                ByteString byteString = (ByteString) object;
                string = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.msg_ = string;
                }
            } else {
                string = (String) object;
            }
            return string;

        }


        @Override
        public ByteString getMsgBytes() {
            Object object = this.msg_;
            if (object instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String) object);
                this.msg_ = byteString;

                return byteString;
            } else {
                return (ByteString) object;
            }
        }

        public Builder setMsg(String msg) {
            // Null is rejected; clearMsg is the way to unset the field.
            if (msg == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.msg_ = msg;
                this.onChanged();
                return this;
            }
        }

        public Builder clearMsg() {
            this.bitField0_ &= -3;
            // The default instance's msg is the empty string assigned by initFields.
            this.msg_ = SchemaResp.getDefaultInstance().getMsg();
            this.onChanged();
            return this;
        }

        /**
         * Stores the bytes as given without checking UTF-8; getMsg decodes them later.
         */
        public Builder setMsgBytes(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.msg_ = byteString;
                this.onChanged();
                return this;
            }
        }


    }
}
