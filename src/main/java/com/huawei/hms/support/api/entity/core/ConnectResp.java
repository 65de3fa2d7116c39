package com.huawei.hms.support.api.entity.core;

/**
 * Connect response
 */
public class ConnectResp implements com.huawei.hms.core.aidl.IMessageEntity {
}
