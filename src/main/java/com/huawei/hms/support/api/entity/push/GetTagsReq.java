/*
 * Empty request entity; it declares no fields of its own.
 */
package com.huawei.hms.support.api.entity.push;

public class GetTagsReq implements com.huawei.hms.core.aidl.IMessageEntity {
}
