/*
 * Stores the file descriptor that protobuf hands over while building descriptors in
 * PushProtos.descriptor, and returns no extension registry.
 */
package com.melvirex.proto;

final class ProtoDescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner
{

    @Override
    public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor filedescriptor)
    {
        PushProtos.descriptor = filedescriptor;
        return null;
    }

    ProtoDescriptorAssigner()
    {
    }
}
