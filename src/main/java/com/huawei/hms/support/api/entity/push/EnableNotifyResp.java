package com.huawei.hms.support.api.entity.push;

/**
 * Notify enable or disable response
 */
public class EnableNotifyResp implements com.huawei.hms.core.aidl.IMessageEntity {
}
