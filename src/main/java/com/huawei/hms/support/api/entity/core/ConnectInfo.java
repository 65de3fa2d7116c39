/*
 * Message entity for a connect request: the API names and scopes to connect with, plus a
 * fingerprint string, all held in public @Packed fields.
 */
package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

/**
 * Core connect information
 */
public class ConnectInfo implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * api name
     */
    @Packed
    public List<String> apiNameList;
    @Packed
    public String fingerprint;
    /**
     * scope list
     */
    @Packed
    public List<Scope> scopeList;
}
