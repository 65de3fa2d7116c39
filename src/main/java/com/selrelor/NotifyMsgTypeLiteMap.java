/*
 * Lets protobuf map a wire number to its NotifyMsgType constant through valueOf.
 */
package com.selrelor;

import com.google.protobuf.Internal;

final class NotifyMsgTypeLiteMap implements Internal.EnumLiteMap<Notify.NotifyMsgType> {
  public Notify.NotifyMsgType findValueByNumber(int number) {
    return Notify.NotifyMsgType.valueOf(number);
  }
}
