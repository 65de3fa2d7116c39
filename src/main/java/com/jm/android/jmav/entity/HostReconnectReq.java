/*
 * Request body carrying only a room id, sent as a string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class HostReconnectReq extends BaseReqBody {
    /**
     * 房间id
     */
    public String roomId;
}
