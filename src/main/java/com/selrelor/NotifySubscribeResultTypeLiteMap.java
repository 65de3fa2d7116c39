/*
 * Lets protobuf map a wire number to its NotifySubscribeResultType constant through the enum's
 * valueOf lookup.
 */
package com.selrelor;

import com.google.protobuf.Internal;

final class NotifySubscribeResultTypeLiteMap implements Internal.EnumLiteMap<Notify.NotifySubscribeResultType> {
  public Notify.NotifySubscribeResultType findValueByNumber(int number) {
    return Notify.NotifySubscribeResultType.valueOf(number);
  }
}
