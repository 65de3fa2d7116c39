/*
 * Carries only avSdkRule, which starts null here, unlike the empty default of the field with that
 * name in IMHeartBeatMsg.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * ConnectorHeartBeat
 */
public class IMConnectorHeartBeatMsg extends IM {
    public String avSdkRule;
}
