/*
 * Empty message entity; it carries no fields of its own.
 */
package com.huawei.hms.support.api.entity.hwid;

public class GetLoginInfoReq implements com.huawei.hms.core.aidl.IMessageEntity {
}
