/*
 * Response with push URL, room id and a reconnect flag held as a string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class JKLiveCreateRsp extends BaseRsp {
    public String pushUrl;
    public String roomId;
    public String isReconnect;
}
