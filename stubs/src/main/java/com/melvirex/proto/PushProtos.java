// Stand-in for the protoc-generated push protocol: the same PushProtos under the package of its
// descriptor and enum-map helpers.
package com.melvirex.proto;

public class PushProtos extends com.melvirex.PushProtos {
}
