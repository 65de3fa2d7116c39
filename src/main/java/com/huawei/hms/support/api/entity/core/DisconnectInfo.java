package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

/**
 * Core disconnect information
 */
public class DisconnectInfo implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * api name
     */
    @Packed
    public List<String> apiNameList;
    /**
     * scope list
     */
    @Packed
    public List<Scope> scopeList;
}
