/*
 * Response carrying one string, avSdkRule, which HeartBeatRsp also declares.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ConnectorHeartBeatRsp extends BaseRsp {
    public String avSdkRule;
}
