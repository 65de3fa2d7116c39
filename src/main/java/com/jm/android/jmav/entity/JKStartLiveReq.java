/*
 * Request body holding only the room id string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JKStartLiveReq extends BaseReqBody {
    public String roomId;
}
