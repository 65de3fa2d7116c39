/*
 * Builds the protobuf file descriptor for one schema once, when the class is first initialized,
 * and exposes its twenty message types through a descriptor field and a reflection accessor table
 * per type. The static block hands the serialized descriptor strings to the protobuf runtime,
 * which parses them and returns the built root through an assigner callback that stores it in a
 * private field. The block then fetches each message type by its position in that file and pairs
 * it with the ordered list of field names its accessor table binds to. Everything is static and
 * set once, so other code only needs the class loaded, and getDescriptor returns the shared
 * FileDescriptor.
 */
package com.selrelor.acs.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Holds only static schema state; the private constructor below keeps it from ever being
 * instantiated.
 */
public final class ACS {
  private ACS() {}
  /**
   * Leaves the registry untouched, since the body is empty; passing any registry, even a fresh or
   * null one, has no effect.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Each message type gets a final Descriptor and a package-private FieldAccessorTable, both
   * assigned in the static block; ProtoErr's pair is filled from index 0 of the file's message
   * list.
   */
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_ProtoErr_descriptor;
  /**
   * Accessor tables are not final, so package code could replace them; the static block assigns
   * each one exactly once right after its descriptor.
   */
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_ProtoErr_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_RegisterInfo_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_RegisterInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_RegisterInfoResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_RegisterInfoResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_Ping_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_Ping_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_PingResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_PingResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_PatchResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_PatchResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_Patch_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_Patch_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_Patchfin_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_Patchfin_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_PatchfinResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_PatchfinResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_Schema_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_Schema_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_SchemaResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_SchemaResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_Schemafin_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_Schemafin_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_SchemafinResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_SchemafinResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_Event_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_Event_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_EventResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_EventResp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_KeyValue_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_KeyValue_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_StringMap_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_StringMap_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_ForwardHttp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_ForwardHttp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_HttpResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_HttpResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_acs_protobuf_ForwardHttpResp_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_acs_protobuf_ForwardHttpResp_fieldAccessorTable;

  /**
   * Returns the single FileDescriptor set by the assigner; the static block calls this only after
   * internalBuildGeneratedFileFrom has run, since before that the field is still null.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Left non-final because it is assigned from inside the anonymous assigner, and Java does not
   * let an inner class assign a final static field of its outer class.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across several array elements, each joined with +; the
    // runtime joins the elements in order before parsing, so split points carry no meaning and can
    // fall mid-name, as "Pr" + "otoErr" shows.
    String[] descriptorData = {
      "\n\022acs_protobuf.proto\022\014acs.protobuf\"%\n\010Pr" +
      "otoErr\022\014\n\004Code\030\001 \001(\005\022\013\n\003Msg\030\002 \001(\t\"\250\001\n\014R" +
      "egisterInfo\022\016\n\006Appver\030\001 \001(\t\022\020\n\010BundleID\030" +
      "\002 \001(\t\022\016\n\006System\030\003 \001(\005\022\021\n\tOSVersion\030\004 \001(\t" +
      "\022\r\n\005Brand\030\005 \001(\t\022\r\n\005Model\030\006 \001(\t\022\013\n\003UID\030\007 \001" +
      "(\t\022\014\n\004UUID\030\010 \001(\t\022\014\n\004LPID\030\t \001(\t\022\014\n\004LSID\030\n" +
      " \001(\t\"/\n\020RegisterInfoResp\022\016\n\006Status\030\001 \001(\005" +
      "\022\013\n\003Msg\030\002 \001(\t\"\006\n\004Ping\"\030\n\010PingResp\022\f\n\004Res",
      "p\030\001 \001(\t\"(\n\tPatchResp\022\016\n\006Status\030\001 \001(\005\022\013\n\003" +
      "Msg\030\002 \001(\t\"N\n\005Patch\022\017\n\007PatchID\030\001 \001(\t\022\014\n\004S" +
      "ize\030\002 \001(\004\022\013\n\003Md5\030\003 \001(\t\022\013\n\003Url\030\004 \001(\t\022\014\n\004" +
      "Desc\030\005 \001(\t\"\030\n\010Patchfin\022\014\n\004LPID\030\001 \001(\t\"+\n" +
      "\014PatchfinResp\022\016\n\006Status\030\001 \001(\005\022\013\n\003Msg\030\002 " +
      "\001(\t\"B\n\006Schema\022\020\n\010SchemaID\030\001 \001(\t\022\013\n\003Md5\030\002" +
      " \001(\t\022\013\n\003Url\030\003 \001(\t\022\014\n\004Desc\030\005 \001(\t\")\n\nSche" +
      "maResp\022\016\n\006Status\030\001 \001(\005\022\013\n\003Msg\030\002 \001(\t\"\031\n\t" +
      "Schemafin\022\014\n\004LSID\030\001 \001(\t\",\n\rSchemafinResp" +
      "\022\016\n\006Status\030\001 \001(\005\022\013\n\003Msg\030\002 \001(\t\"\'\n\005Event\022\r" +
      "\n\005Label\030\001 \001(\t\022\017\n\007Content\030\002 \001(\t\"\033\n\tEventR" +
      "esp\022\016\n\006Status\030\001 \001(\005\"&\n\010KeyValue\022\013\n\003Key\030\001 " +
      "\002(\t\022\r\n\005Value\030\002 \002(\t\"2\n\tStringMap\022%\n\005Items\030",
      "\001 \003(\0132\026.acs.protobuf.KeyValue\"a\n\013Forward" +
      "Http\022\016\n\006Method\030\001 \001(\t\022\013\n\003Url\030\002 \001(\t\022\014\n\004Bod" +
      "y\030\003 \001(\014\022\'\n\006Header\030\004 \001(\0132\027.acs.protobuf.S" +
      "tringMap\"0\n\014HttpResponse\022\014\n\004Body\030\001 \001(\t\022\022\n" +
      "\nStatusCode\030\002 \001(\005\"J\n\017ForwardHttpResp\022\016\n\006" +
      "Status\030\001 \001(\005\022\'\n\003Msg\030\002 \001(\0132\032.acs.protobuf" +
      ".HttpResponseB+\n\031com.selrelor.acs.protobufB" +
      "\003ACSP\001Z\007pbmodel"
    };
    // Callback the runtime invokes with the parsed root; it publishes the root in the descriptor
    // field, and returning null tells the runtime there is no extension registry to re-parse
    // options with.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // Parses and checks the data; the empty array states that this file depends on no other
    // descriptor files, and a parse or validation failure throws here, which makes class
    // initialization of ACS fail.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are looked up by position in the file, so each index must match declaration
    // order in the serialized data; ProtoErr is 0, RegisterInfo 1, and so on.
    internal_static_acs_protobuf_ProtoErr_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The strings are field names in field order; the runtime uses them to find the matching get
    // and set methods by reflection, so their order and spelling must match the descriptor's
    // fields, here Code then Msg.
    internal_static_acs_protobuf_ProtoErr_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_ProtoErr_descriptor,
        new String[] { "Code", "Msg", });
    internal_static_acs_protobuf_RegisterInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // RegisterInfo lists ten names, from Appver through LSID, one for each of its fields in order.
    internal_static_acs_protobuf_RegisterInfo_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_RegisterInfo_descriptor,
        new String[] { "Appver", "BundleID", "System", "OSVersion", "Brand", "Model", "UID", "UUID", "LPID", "LSID", });
    internal_static_acs_protobuf_RegisterInfoResp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_acs_protobuf_RegisterInfoResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_RegisterInfoResp_descriptor,
        new String[] { "Status", "Msg", });
    internal_static_acs_protobuf_Ping_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Ping has no fields, so its table is built from an empty name list and provides no accessors.
    internal_static_acs_protobuf_Ping_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_Ping_descriptor,
        new String[] { });
    internal_static_acs_protobuf_PingResp_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // PingResp binds a single field, Resp, at index 4 of the message list.
    internal_static_acs_protobuf_PingResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_PingResp_descriptor,
        new String[] { "Resp", });
    internal_static_acs_protobuf_PatchResp_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_acs_protobuf_PatchResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_PatchResp_descriptor,
        new String[] { "Status", "Msg", });
    internal_static_acs_protobuf_Patch_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Patch binds five fields in order: PatchID, Size, Md5, Url and Desc.
    internal_static_acs_protobuf_Patch_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_Patch_descriptor,
        new String[] { "PatchID", "Size", "Md5", "Url", "Desc", });
    internal_static_acs_protobuf_Patchfin_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_acs_protobuf_Patchfin_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_Patchfin_descriptor,
        new String[] { "LPID", });
    internal_static_acs_protobuf_PatchfinResp_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_acs_protobuf_PatchfinResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_PatchfinResp_descriptor,
        new String[] { "Status", "Msg", });
    internal_static_acs_protobuf_Schema_descriptor =
      getDescriptor().getMessageTypes().get(9);
    // Schema binds four names; the list order must follow the descriptor's field order, not field
    // numbers, so a gap in numbering does not leave a gap here.
    internal_static_acs_protobuf_Schema_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_Schema_descriptor,
        new String[] { "SchemaID", "Md5", "Url", "Desc", });
    internal_static_acs_protobuf_SchemaResp_descriptor =
      getDescriptor().getMessageTypes().get(10);
    internal_static_acs_protobuf_SchemaResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_SchemaResp_descriptor,
        new String[] { "Status", "Msg", });
    internal_static_acs_protobuf_Schemafin_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_acs_protobuf_Schemafin_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_Schemafin_descriptor,
        new String[] { "LSID", });
    internal_static_acs_protobuf_SchemafinResp_descriptor =
      getDescriptor().getMessageTypes().get(12);
    internal_static_acs_protobuf_SchemafinResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_SchemafinResp_descriptor,
        new String[] { "Status", "Msg", });
    internal_static_acs_protobuf_Event_descriptor =
      getDescriptor().getMessageTypes().get(13);
    internal_static_acs_protobuf_Event_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_Event_descriptor,
        new String[] { "Label", "Content", });
    // EventResp has one field, Status, unlike the other response types, which pair Status with
    // Msg.
    internal_static_acs_protobuf_EventResp_descriptor =
      getDescriptor().getMessageTypes().get(14);
    internal_static_acs_protobuf_EventResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_EventResp_descriptor,
        new String[] { "Status", });
    // KeyValue binds Key then Value; its descriptor is fetched before StringMap's, matching their
    // order in the file.
    internal_static_acs_protobuf_KeyValue_descriptor =
      getDescriptor().getMessageTypes().get(15);
    internal_static_acs_protobuf_KeyValue_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_KeyValue_descriptor,
        new String[] { "Key", "Value", });
    internal_static_acs_protobuf_StringMap_descriptor =
      getDescriptor().getMessageTypes().get(16);
    // StringMap binds a single field, Items.
    internal_static_acs_protobuf_StringMap_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_StringMap_descriptor,
        new String[] { "Items", });
    internal_static_acs_protobuf_ForwardHttp_descriptor =
      getDescriptor().getMessageTypes().get(17);
    // ForwardHttp binds Method, Url, Body and Header, in that order.
    internal_static_acs_protobuf_ForwardHttp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_ForwardHttp_descriptor,
        new String[] { "Method", "Url", "Body", "Header", });
    internal_static_acs_protobuf_HttpResponse_descriptor =
      getDescriptor().getMessageTypes().get(18);
    // HttpResponse lists Body before StatusCode, following its field order rather than
    // alphabetical order.
    internal_static_acs_protobuf_HttpResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_HttpResponse_descriptor,
        new String[] { "Body", "StatusCode", });
    // Index 19 is the last one fetched, so the file holds twenty message types at indices 0
    // through 19; a new type appended to the schema would take index 20 and need its own
    // descriptor and table here.
    internal_static_acs_protobuf_ForwardHttpResp_descriptor =
      getDescriptor().getMessageTypes().get(19);
    // ForwardHttpResp binds Status and Msg; both lines for this type must run after the descriptor
    // field is set, which the order inside the static block guarantees.
    internal_static_acs_protobuf_ForwardHttpResp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_acs_protobuf_ForwardHttpResp_descriptor,
        new String[] { "Status", "Msg", });
  }
}
