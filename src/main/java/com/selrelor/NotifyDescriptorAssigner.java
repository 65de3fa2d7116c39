/*
 * Stores the built protobuf file descriptor in Notify.descriptor and returns null, so no extension
 * registry is supplied.
 */
package com.selrelor;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class NotifyDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
    Notify.descriptor = root;
    return null;
  }
}
