package com.selrelor.acs.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by RegisterInfo and its Builder.
 */
public interface RegisterInfoOrBuilder extends MessageOrBuilder {

    boolean hasAppver();

    String getAppver();

    ByteString getAppverBytes();

    boolean hasBundleID();

    String getBundleID();

    ByteString getBundleIDBytes();

    boolean hasSystem();

    int getSystem();

    boolean hasOSVersion();

    String getOSVersion();

    ByteString getOSVersionBytes();

    boolean hasBrand();

    String getBrand();

    ByteString getBrandBytes();

    boolean hasModel();

    String getModel();

    ByteString getModelBytes();

    boolean hasUID();

    String getUID();

    ByteString getUIDBytes();

    boolean hasUUID();

    String getUUID();

    ByteString getUUIDBytes();

    boolean hasLPID();

    String getLPID();

    ByteString getLPIDBytes();

    boolean hasLSID();

    String getLSID();

    ByteString getLSIDBytes();
}
