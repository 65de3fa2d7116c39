/*
 * Response type extending BaseRsp that carries a push URL and a room id.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class JKAudienceJoinRsp extends BaseRsp {
    public String pushUrl;
    public String roomId;
}
