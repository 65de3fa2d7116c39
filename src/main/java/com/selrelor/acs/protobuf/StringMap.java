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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of KeyValue items (repeated field 1), used for the headers of a forwarded request.
 */
public final class StringMap extends GeneratedMessage {

    private static final long serialVersionUID = 0L;

    public static Parser<StringMap> PARSER = new AbstractParser<StringMap>() {
        @Override
        public StringMap parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new StringMap(input, extensionRegistry);
        }
    };

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    public static final int ITEMS_FIELD_NUMBER = 1;
    private List<KeyValue> items_;

    private StringMap(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        int mutableBits = 0;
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
                        if ((mutableBits & 1) != 1) {
                            items_ = new ArrayList<KeyValue>();
                            mutableBits |= 1;
                        }
                        items_.add(input.readMessage(KeyValue.PARSER, extensionRegistry));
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
            if ((mutableBits & 1) == 1) {
                items_ = Collections.unmodifiableList(items_);
            }
            this.unknownFields = unknown.build();
            makeExtensionsImmutable();
        }
    }

    private StringMap(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private StringMap(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final StringMap defaultInstance = new StringMap(true);

    static {
        defaultInstance.initFields();
    }

    public static StringMap getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public StringMap getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ACS.internal_static_acs_protobuf_StringMap_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ACS.internal_static_acs_protobuf_StringMap_fieldAccessorTable.ensureFieldAccessorsInitialized(StringMap.class, Builder.class);
    }

    @Override
    public Parser<StringMap> getParserForType() {
        return PARSER;
    }

    public List<KeyValue> getItemsList() {
        return items_;
    }

    public int getItemsCount() {
        return items_.size();
    }

    public KeyValue getItems(int index) {
        return items_.get(index);
    }

    private void initFields() {
        items_ = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        for (int i = 0; i < getItemsCount(); i++) {
            if (!getItems(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(1, items_.get(i));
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
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, items_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static StringMap parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(StringMap prototype) {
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
        private List<KeyValue> items_ = Collections.emptyList();

        public static final Descriptors.Descriptor getDescriptor() {
            return ACS.internal_static_acs_protobuf_StringMap_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ACS.internal_static_acs_protobuf_StringMap_fieldAccessorTable.ensureFieldAccessorsInitialized(StringMap.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            items_ = Collections.emptyList();
            bitField0_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ACS.internal_static_acs_protobuf_StringMap_descriptor;
        }

        @Override
        public StringMap getDefaultInstanceForType() {
            return StringMap.getDefaultInstance();
        }

        @Override
        public StringMap build() {
            StringMap result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public StringMap buildPartial() {
            StringMap result = new StringMap(this);
            int fromBits = bitField0_;
            int toBits = 0;
            if ((bitField0_ & 1) == 1) {
                items_ = Collections.unmodifiableList(items_);
                bitField0_ &= ~1;
            }
            result.items_ = items_;
            result.bitField0_ = toBits;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            return other instanceof StringMap ? mergeFrom((StringMap) other) : super.mergeFrom(other);
        }

        public Builder mergeFrom(StringMap other) {
            if (other == StringMap.getDefaultInstance()) {
                return this;
            }
            if (!other.items_.isEmpty()) {
                if (items_.isEmpty()) {
                    items_ = other.items_;
                    bitField0_ &= ~1;
                } else {
                    ensureItemsIsMutable();
                    items_.addAll(other.items_);
                }
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            for (int i = 0; i < getItemsCount(); i++) {
                if (!getItems(i).isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            StringMap parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (StringMap) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        private void ensureItemsIsMutable() {
            if ((bitField0_ & 1) != 1) {
                items_ = new ArrayList<KeyValue>(items_);
                bitField0_ |= 1;
            }
        }

        public List<KeyValue> getItemsList() {
            return Collections.unmodifiableList(items_);
        }

        public int getItemsCount() {
            return items_.size();
        }

        public KeyValue getItems(int index) {
            return items_.get(index);
        }

        public Builder setItems(int index, KeyValue value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.set(index, value);
            onChanged();
            return this;
        }

        public Builder addItems(KeyValue value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(value);
            onChanged();
            return this;
        }

        public Builder clearItems() {
            items_ = Collections.emptyList();
            bitField0_ &= ~1;
            onChanged();
            return this;
        }
    }
}
