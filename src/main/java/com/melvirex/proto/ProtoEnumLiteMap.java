/*
 * Lets protobuf turn a wire number into a PushProtos.MessageEnum constant; the generic lookup
 * delegates to the typed one, which calls MessageEnum.valueOf.
 */
package com.melvirex.proto;

final class ProtoEnumLiteMap
    implements com.google.protobuf.Internal.EnumLiteMap
{

    @Override
    public com.google.protobuf.Internal.EnumLite findValueByNumber(int i)
    {
        return findEnumByNumber(i);
    }

    public PushProtos.MessageEnum findEnumByNumber(int i)
    {
        return PushProtos.MessageEnum.valueOf(i);
    }

    ProtoEnumLiteMap()
    {
    }
}
