package com.huawei.hms.support.api.entity.core;

/**
 * Disconnect response
 */
public class DisconnectResp implements com.huawei.hms.core.aidl.IMessageEntity {
}
