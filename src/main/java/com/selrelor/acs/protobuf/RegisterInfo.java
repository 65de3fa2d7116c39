/*
 * Holds one ten-field protocol buffer record of nine text fields and one 32-bit integer. It
 * decodes the record from wire bytes, keeps it immutable, and encodes it back in field-number
 * order. A presence bit in bitField0_ records, for each field, whether it was set. Text fields are
 * held as either String or ByteString and switch form lazily when read the other way. The nested
 * Builder collects values through setters or merges, and buildPartial copies them into a new
 * message. PARSER feeds the private stream constructor, and every static parseFrom variant goes
 * through PARSER.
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

/**
 * Immutable once built; getters may still swap a text field between String and ByteString, but the
 * value it stands for does not change.
 */
public final class RegisterInfo extends GeneratedMessage implements RegisterInfoOrBuilder {

    /**
     * Used only by Builder.buildPartial, which assigns the field values and bitField0_ right after
     * this returns. The builder's unknown fields are carried over as they are.
     */
    private RegisterInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Creates the bare default instance; the static block calls initFields afterwards, so the text
     * fields are not null by the time it is published.
     */
    private RegisterInfo(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty message with no presence bits set, returned to callers and used by clearX in
     * the builder as the source of default values.
     */
    private static final RegisterInfo defaultInstance;

    public static RegisterInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public RegisterInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Fields whose tags match none of the ten known numbers; they are kept so that re-serializing
     * does not drop them.
     */
    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Decodes fields until end of input, recording a presence bit for each known tag it reads. A
     * field that repeats keeps only its last value, because each case simply overwrites.
     */
    private RegisterInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Sets every field to its default first, so fields absent from the input read as "" or 0
        // rather than null.
        initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs the field number and wire type as (number << 3) | type, so 0 means
                // end of stream.
                int tag = input.readTag();
                switch (tag) {
                    // Ends the loop when input is exhausted; the fields read so far stay in place.
                    case 0:
                        done = true;
                        break;
                    // Any other tag is stored in unknownFields. parseUnknownField returns false
                    // for an end-group tag, which also stops the loop.
                    default: {
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited
                    // value. The raw bytes are stored without UTF-8 checking; decoding waits until
                    // getAppver is called.
                    case 10: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000001;
                        appver_ = bs;
                        break;
                    }
                    case 18: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000002;
                        bundleID_ = bs;
                        break;
                    }
                    // Tag 24 is field 3 with wire type 0 (3 << 3 | 0 = 24), a varint read as a
                    // signed 32-bit integer.
                    case 24: {
                        bitField0_ |= 0x00000004;
                        system_ = input.readInt32();
                        break;
                    }
                    case 34: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000008;
                        oSVersion_ = bs;
                        break;
                    }
                    case 42: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000010;
                        brand_ = bs;
                        break;
                    }
                    case 50: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000020;
                        model_ = bs;
                        break;
                    }
                    case 58: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000040;
                        uID_ = bs;
                        break;
                    }
                    case 66: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000080;
                        uUID_ = bs;
                        break;
                    }
                    case 74: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000100;
                        lPID_ = bs;
                        break;
                    }
                    case 82: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000200;
                        lSID_ = bs;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partially filled message so callers such as Builder.mergeFrom can still
            // recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is rewrapped as a protocol buffer error with the partial
            // message attached, so callers see a single exception type.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message has a non-null
            // unknownFields.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Reads a static descriptor held by the ACS class; it describes the field names and numbers
     * that reflection-based operations use.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_RegisterInfo_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class's and Builder's accessors; the ensure call
        // does the binding only once.
        return ACS.internal_static_acs_protobuf_RegisterInfo_fieldAccessorTable
               .ensureFieldAccessorsInitialized(RegisterInfo.class, Builder.class);
    }

    /**
     * Parsing entry point for all static parseFrom methods; parsePartialFrom runs the stream
     * constructor and performs no required-field check.
     */
    public static Parser<RegisterInfo> PARSER =
            new AbstractParser<RegisterInfo>() {
                @Override
                public RegisterInfo parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new RegisterInfo(input, extensionRegistry);
                }
            };

    @Override
    public Parser<RegisterInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Presence mask: bit n-1 is set when field number n was read or set. For example, field 10
     * maps to 0x00000200, which is bit 9.
     */
    private int bitField0_;
    public static final int APPVER_FIELD_NUMBER = 1;
    /**
     * Holds either the String form or the ByteString form of field 1, depending on which getter
     * ran last.
     */
    private Object appver_;

    @Override
    public boolean hasAppver() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public String getAppver() {
        // Returns the String form. If the field still holds bytes, it decodes them as UTF-8 first.
        Object ref = appver_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            // Caches the decoded String only when the bytes are valid UTF-8. Otherwise the field
            // keeps the original bytes, so getAppverBytes and writeTo return exactly what was
            // read, and every later call decodes again.
            if (bs.isValidUtf8()) {
                appver_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getAppverBytes() {
        // Encodes a held String to UTF-8 once and keeps the bytes, so serialization can reuse them
        // instead of encoding again on each write.
        Object ref = appver_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            appver_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 2 follows the same String-or-ByteString scheme as field 1, with presence bit
     * 0x00000002 and wire tag 18.
     */
    public static final int BUNDLEID_FIELD_NUMBER = 2;
    private Object bundleID_;

    @Override
    public boolean hasBundleID() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public String getBundleID() {
        Object ref = bundleID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                bundleID_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getBundleIDBytes() {
        Object ref = bundleID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            bundleID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SYSTEM_FIELD_NUMBER = 3;
    /**
     * Plain int field; with no presence bit set it still reads 0, so use hasSystem to tell "unset"
     * from "set to 0".
     */
    private int system_;

    @Override
    public boolean hasSystem() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public int getSystem() {
        return system_;
    }

    /**
     * Field 4, with presence bit 0x00000008 and wire tag 34; its getters lazily convert between
     * String and ByteString as field 1's do.
     */
    public static final int OSVERSION_FIELD_NUMBER = 4;
    private Object oSVersion_;

    @Override
    public boolean hasOSVersion() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override
    public String getOSVersion() {
        Object ref = oSVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                oSVersion_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getOSVersionBytes() {
        Object ref = oSVersion_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            oSVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 5, with presence bit 0x00000010 and wire tag 42.
     */
    public static final int BRAND_FIELD_NUMBER = 5;
    private Object brand_;

    @Override
    public boolean hasBrand() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    @Override
    public String getBrand() {
        Object ref = brand_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                brand_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getBrandBytes() {
        Object ref = brand_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            brand_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6, with presence bit 0x00000020 and wire tag 50.
     */
    public static final int MODEL_FIELD_NUMBER = 6;
    private Object model_;

    @Override
    public boolean hasModel() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    @Override
    public String getModel() {
        Object ref = model_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                model_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getModelBytes() {
        Object ref = model_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            model_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 7, with presence bit 0x00000040 and wire tag 58.
     */
    public static final int UID_FIELD_NUMBER = 7;
    private Object uID_;

    @Override
    public boolean hasUID() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    @Override
    public String getUID() {
        Object ref = uID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                uID_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getUIDBytes() {
        Object ref = uID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            uID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 8, with presence bit 0x00000080 and wire tag 66.
     */
    public static final int UUID_FIELD_NUMBER = 8;
    private Object uUID_;

    @Override
    public boolean hasUUID() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    @Override
    public String getUUID() {
        Object ref = uUID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                uUID_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getUUIDBytes() {
        Object ref = uUID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            uUID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 9, with presence bit 0x00000100 and wire tag 74.
     */
    public static final int LPID_FIELD_NUMBER = 9;
    private Object lPID_;

    @Override
    public boolean hasLPID() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    @Override
    public String getLPID() {
        Object ref = lPID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                lPID_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getLPIDBytes() {
        Object ref = lPID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            lPID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 10, with presence bit 0x00000200 and wire tag 82; this is the highest bit used in
     * bitField0_.
     */
    public static final int LSID_FIELD_NUMBER = 10;
    private Object lSID_;

    @Override
    public boolean hasLSID() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    @Override
    public String getLSID() {
        Object ref = lSID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String TitleCard = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                lSID_ = TitleCard;
            }
            return TitleCard;
        }
    }

    @Override
    public ByteString getLSIDBytes() {
        Object ref = lSID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            lSID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Gives every text field the empty String and system_ zero. It does not touch bitField0_, so
     * has-methods still report false.
     */
    private void initFields() {
        appver_ = "";
        bundleID_ = "";
        system_ = 0;
        oSVersion_ = "";
        brand_ = "";
        model_ = "";
        uID_ = "";
        uUID_ = "";
        lPID_ = "";
        lSID_ = "";
    }

    /**
     * Caches the initialization result: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // There are no required fields to check, so the answer is always true and is stored for
        // later calls.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Computing the size first fills memoizedSerializedSize. It also converts every set text
        // field to its ByteString form, so the writes below reuse those bytes.
        getSerializedSize();
        // Writes only fields whose presence bit is set, in ascending field number. An unset field
        // costs no bytes even if it holds a non-default value.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getAppverBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getBundleIDBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, system_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getOSVersionBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, getBrandBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getModelBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBytes(7, getUIDBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeBytes(8, getUUIDBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeBytes(9, getLPIDBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.writeBytes(10, getLSIDBytes());
        }
        // Unknown fields go last, after all known fields, so fields this class does not recognize
        // survive a round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means "not yet computed". Caching the size is valid because the message's encoded content
     * cannot change after construction.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Each text field costs tag bytes plus a length varint plus the payload. For example,
            // a 3-byte value under field 1 takes 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream
                    .computeBytesSize(1, getAppverBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, getBundleIDBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // A varint grows with magnitude: 300 takes 2 bytes plus the 1-byte tag. A negative
            // int32 is sign-extended to 10 bytes, so it takes 11 bytes in total.
            size += CodedOutputStream
                    .computeInt32Size(3, system_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeBytesSize(4, getOSVersionBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeBytesSize(5, getBrandBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeBytesSize(6, getModelBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeBytesSize(7, getUIDBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeBytesSize(8, getUUIDBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream
                    .computeBytesSize(9, getLPIDBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream
                    .computeBytesSize(10, getLSIDBytes());
        }
        size += getUnknownFields().getSerializedSize();
        // Stores the total so that writeTo and later callers skip the recomputation.
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    @Override
    protected Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each parseFrom overload hands its input to PARSER, which throws
     * InvalidProtocolBufferException for malformed data rather than returning null.
     */
    public static RegisterInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The extension registry is accepted but has nothing to resolve here: every unrecognized tag
     * simply goes into unknownFields.
     */
    public static RegisterInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RegisterInfo parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RegisterInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message, so the stream must hold nothing after this
     * record.
     */
    public static RegisterInfo parseFrom(InputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static RegisterInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several records can
     * follow one another on the same stream.
     */
    public static RegisterInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static RegisterInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    /**
     * Parses from a caller-owned CodedInputStream; reading stops at end of input or at an
     * end-group tag.
     */
    public static RegisterInfo parseFrom(com.google.protobuf.CodedInputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static RegisterInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts from an empty builder with no presence bits set.
     */
    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Seeds a new builder by merging the prototype, so only the prototype's set fields, plus its
     * unknown fields, are copied.
     */
    public static Builder newBuilder(RegisterInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Returns an editable copy of this message; changes to the builder never affect this instance.
     */
    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Creates a builder attached to a parent builder; the parent receives change notifications
     * through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of the message with its own presence mask and String-or-ByteString field
     * slots. buildPartial copies these into a fresh message.
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder>
            implements com.selrelor.acs.protobuf.RegisterInfoOrBuilder {

        public static final Descriptors.Descriptor
                getDescriptor() {
            return ACS.internal_static_acs_protobuf_RegisterInfo_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_RegisterInfo_fieldAccessorTable
                   .ensureFieldAccessorsInitialized(RegisterInfo.class, Builder.class);
        }

        // Construct using com.selrelor.acs.protobuf.RegisterInfo.newBuilder()
        private Builder() {
            // The initialization hook has an empty body, so this call has no effect.
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * Has an empty body whatever alwaysUseFieldBuilders holds, because this message has no
         * nested message fields.
         */
        private void maybeForceBuilderInitialization() {
            if (RegisterInfo.alwaysUseFieldBuilders) {
            }
        }

        private static Builder create() {
            return new Builder();
        }

        /**
         * Resets every field to its default and clears its presence bit; the superclass call
         * clears the builder's unknown fields.
         */
        public Builder clear() {
            super.clear();
            appver_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            bundleID_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            system_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            oSVersion_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            brand_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            model_ = "";
            bitField0_ = (bitField0_ & ~0x00000020);
            uID_ = "";
            bitField0_ = (bitField0_ & ~0x00000040);
            uUID_ = "";
            bitField0_ = (bitField0_ & ~0x00000080);
            lPID_ = "";
            bitField0_ = (bitField0_ & ~0x00000100);
            lSID_ = "";
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        @Override
        public Builder clone() {
            // Snapshots the current state into a message and merges it into a new builder, so the
            // clone keeps only the fields that are set.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_RegisterInfo_descriptor;
        }

        @Override
        public RegisterInfo getDefaultInstanceForType() {
            return RegisterInfo.getDefaultInstance();
        }

        @Override
        public RegisterInfo build() {
            // Because isInitialized is always true, the exception branch is never taken and build
            // behaves like buildPartial.
            RegisterInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public RegisterInfo buildPartial() {
            // Copies every field value whether or not it is set; only the presence bits decide
            // what counts as set. Shared references do not matter, because String and ByteString
            // values are never mutated in place.
            RegisterInfo result = new RegisterInfo(this);
            // Copies each presence bit explicitly into to_bitField0_, so the new message's mask
            // matches the builder's at build time.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.appver_ = appver_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.bundleID_ = bundleID_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.system_ = system_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.oSVersion_ = oSVersion_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.brand_ = brand_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.model_ = model_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                to_bitField0_ |= 0x00000040;
            }
            result.uID_ = uID_;
            if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                to_bitField0_ |= 0x00000080;
            }
            result.uUID_ = uUID_;
            if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                to_bitField0_ |= 0x00000100;
            }
            result.lPID_ = lPID_;
            if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                to_bitField0_ |= 0x00000200;
            }
            result.lSID_ = lSID_;
            // The message's mask is assigned once, after all values are in place.
            result.bitField0_ = to_bitField0_;
            // Notifies the superclass that a message was built from this builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Uses the typed field-by-field merge for this class; any other Message type falls
            // back to the superclass's descriptor-based merge.
            if (other instanceof RegisterInfo) {
                return mergeFrom((RegisterInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Overwrites only the fields set in other and leaves the rest of this builder untouched.
         * Merging the shared default instance changes nothing, so it returns right away.
         */
        public Builder mergeFrom(RegisterInfo other) {
            if (other == RegisterInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasAppver()) {
                bitField0_ |= 0x00000001;
                // Copies the raw slot (String or ByteString) without conversion, so the bytes are
                // not decoded until a getter asks for them.
                appver_ = other.appver_;
                onChanged();
            }
            if (other.hasBundleID()) {
                bitField0_ |= 0x00000002;
                bundleID_ = other.bundleID_;
                onChanged();
            }
            if (other.hasSystem()) {
                // The integer field goes through setSystem, which sets bit 0x00000004 and notifies
                // the parent in a single step.
                setSystem(other.getSystem());
            }
            if (other.hasOSVersion()) {
                bitField0_ |= 0x00000008;
                oSVersion_ = other.oSVersion_;
                onChanged();
            }
            if (other.hasBrand()) {
                bitField0_ |= 0x00000010;
                brand_ = other.brand_;
                onChanged();
            }
            if (other.hasModel()) {
                bitField0_ |= 0x00000020;
                model_ = other.model_;
                onChanged();
            }
            if (other.hasUID()) {
                bitField0_ |= 0x00000040;
                uID_ = other.uID_;
                onChanged();
            }
            if (other.hasUUID()) {
                bitField0_ |= 0x00000080;
                uUID_ = other.uUID_;
                onChanged();
            }
            if (other.hasLPID()) {
                bitField0_ |= 0x00000100;
                lPID_ = other.lPID_;
                onChanged();
            }
            if (other.hasLSID()) {
                bitField0_ |= 0x00000200;
                lSID_ = other.lSID_;
                onChanged();
            }
            // Unknown fields from other are merged into this builder's set rather than replacing
            // it.
            this.mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            RegisterInfo parsedMessage = null;
            try {
                // Parsing from a stream merges the result into this builder instead of replacing
                // it, so fields not present in the stream keep their current values.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the partly decoded message is recovered and merged by the
                // finally block before the error is rethrown.
                parsedMessage = (RegisterInfo) e.getUnfinishedMessage();
                throw e;
            } finally {
                // Is null only when parsing failed before any message was attached to the
                // exception.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder's own presence mask, using the same bit layout as the message's bitField0_.
         */
        private int bitField0_;

        /**
         * Starts as the empty String; can hold a String or a ByteString, as in the message.
         */
        private Object appver_ = "";

        @Override
        public boolean hasAppver() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public String getAppver() {
            Object ref = appver_;
            // Decodes bytes on demand, and replaces the slot with the String only when the bytes
            // are valid UTF-8.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    appver_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAppverBytes() {
            // Encodes a held String once and keeps the result, so repeated calls return the same
            // ByteString.
            Object ref = appver_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                appver_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Rejects null with NullPointerException. Setting even an empty String marks the field
         * present, so it will be serialized.
         */
        public Builder setAppver(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            appver_ = value;
            onChanged();
            return this;
        }

        /**
         * Clears the presence bit and restores the default instance's value, which is the empty
         * String.
         */
        public Builder clearAppver() {
            bitField0_ = (bitField0_ & ~0x00000001);
            appver_ = getDefaultInstance().getAppver();
            onChanged();
            return this;
        }

        /**
         * Stores the bytes as given without UTF-8 validation; invalid bytes surface only when
         * getAppver decodes them, where they are kept undecoded.
         */
        public Builder setAppverBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            appver_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 2's slot; its getters, setters and clear method follow the same rules as those of
         * field 1.
         */
        private Object bundleID_ = "";

        @Override
        public boolean hasBundleID() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getBundleID() {
            Object ref = bundleID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    bundleID_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getBundleIDBytes() {
            Object ref = bundleID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                bundleID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setBundleID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            bundleID_ = value;
            onChanged();
            return this;
        }

        public Builder clearBundleID() {
            bitField0_ = (bitField0_ & ~0x00000002);
            bundleID_ = getDefaultInstance().getBundleID();
            onChanged();
            return this;
        }

        public Builder setBundleIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            bundleID_ = value;
            onChanged();
            return this;
        }

        /**
         * Defaults to 0; the presence bit, not the value, decides whether the field is written.
         */
        private int system_;

        @Override
        public boolean hasSystem() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public int getSystem() {
            return system_;
        }

        /**
         * Any int, including 0 and negative values, marks the field present.
         */
        public Builder setSystem(int value) {
            bitField0_ |= 0x00000004;
            system_ = value;
            onChanged();
            return this;
        }

        /**
         * Sets the value back to 0 directly, which matches the default instance's value.
         */
        public Builder clearSystem() {
            bitField0_ = (bitField0_ & ~0x00000004);
            system_ = 0;
            onChanged();
            return this;
        }

        /**
         * Field 4's slot, with presence bit 0x00000008.
         */
        private Object oSVersion_ = "";

        @Override
        public boolean hasOSVersion() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getOSVersion() {
            Object ref = oSVersion_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    oSVersion_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getOSVersionBytes() {
            Object ref = oSVersion_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                oSVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setOSVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            oSVersion_ = value;
            onChanged();
            return this;
        }

        public Builder clearOSVersion() {
            bitField0_ = (bitField0_ & ~0x00000008);
            oSVersion_ = getDefaultInstance().getOSVersion();
            onChanged();
            return this;
        }

        public Builder setOSVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            oSVersion_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 5's slot, with presence bit 0x00000010.
         */
        private Object brand_ = "";

        @Override
        public boolean hasBrand() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getBrand() {
            Object ref = brand_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    brand_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getBrandBytes() {
            Object ref = brand_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                brand_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setBrand(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            brand_ = value;
            onChanged();
            return this;
        }

        public Builder clearBrand() {
            bitField0_ = (bitField0_ & ~0x00000010);
            brand_ = getDefaultInstance().getBrand();
            onChanged();
            return this;
        }

        public Builder setBrandBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            brand_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 6's slot, with presence bit 0x00000020.
         */
        private Object model_ = "";

        @Override
        public boolean hasModel() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getModel() {
            Object ref = model_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    model_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getModelBytes() {
            Object ref = model_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                model_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setModel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            model_ = value;
            onChanged();
            return this;
        }

        public Builder clearModel() {
            bitField0_ = (bitField0_ & ~0x00000020);
            model_ = getDefaultInstance().getModel();
            onChanged();
            return this;
        }

        public Builder setModelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            model_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 7's slot, with presence bit 0x00000040.
         */
        private Object uID_ = "";

        @Override
        public boolean hasUID() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public String getUID() {
            Object ref = uID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uID_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getUIDBytes() {
            Object ref = uID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                uID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setUID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            uID_ = value;
            onChanged();
            return this;
        }

        public Builder clearUID() {
            bitField0_ = (bitField0_ & ~0x00000040);
            uID_ = getDefaultInstance().getUID();
            onChanged();
            return this;
        }

        public Builder setUIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            uID_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 8's slot, with presence bit 0x00000080.
         */
        private Object uUID_ = "";

        @Override
        public boolean hasUUID() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getUUID() {
            Object ref = uUID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uUID_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getUUIDBytes() {
            Object ref = uUID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                uUID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setUUID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            uUID_ = value;
            onChanged();
            return this;
        }

        public Builder clearUUID() {
            bitField0_ = (bitField0_ & ~0x00000080);
            uUID_ = getDefaultInstance().getUUID();
            onChanged();
            return this;
        }

        public Builder setUUIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            uUID_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 9's slot, with presence bit 0x00000100.
         */
        private Object lPID_ = "";

        @Override
        public boolean hasLPID() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public String getLPID() {
            Object ref = lPID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    lPID_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getLPIDBytes() {
            Object ref = lPID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                lPID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setLPID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            lPID_ = value;
            onChanged();
            return this;
        }

        public Builder clearLPID() {
            bitField0_ = (bitField0_ & ~0x00000100);
            lPID_ = getDefaultInstance().getLPID();
            onChanged();
            return this;
        }

        public Builder setLPIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            lPID_ = value;
            onChanged();
            return this;
        }

        /**
         * Field 10's slot, with presence bit 0x00000200.
         */
        private Object lSID_ = "";

        @Override
        public boolean hasLSID() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public String getLSID() {
            Object ref = lSID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String TitleCard = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    lSID_ = TitleCard;
                }
                return TitleCard;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getLSIDBytes() {
            Object ref = lSID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                lSID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setLSID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            lSID_ = value;
            onChanged();
            return this;
        }

        /**
         * Clears bit 0x00000200 and restores the empty default value.
         */
        public Builder clearLSID() {
            bitField0_ = (bitField0_ & ~0x00000200);
            lSID_ = getDefaultInstance().getLSID();
            onChanged();
            return this;
        }

        /**
         * As with the other bytes setters, the value is checked only for null and is stored
         * undecoded.
         */
        public Builder setLSIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            lSID_ = value;
            onChanged();
            return this;
        }

    }

    static {
        // Builds the shared default instance at class initialization. initFields must run here
        // because the noInit constructor leaves the text fields null.
        defaultInstance = new RegisterInfo(true);
        defaultInstance.initFields();
    }

}
