/*
 * Read-only view of the status and msg fields and their presence, shared by SchemaResp and its
 * Builder.
 */
package com.selrelor.acs.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SchemaRespOrBuilder extends MessageOrBuilder {

    boolean hasStatus();

    int getStatus();

    boolean hasMsg();

    String getMsg();

    ByteString getMsgBytes();
}
