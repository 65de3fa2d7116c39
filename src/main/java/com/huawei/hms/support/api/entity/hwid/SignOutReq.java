package com.huawei.hms.support.api.entity.hwid;

/**
 *  Sign out request
 */
public class SignOutReq implements com.huawei.hms.core.aidl.IMessageEntity {
}
