/*
 * Request body whose only field is the room id, held as a string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JKHostHeartBeatReq extends BaseReqBody {
    public String roomId;
}
