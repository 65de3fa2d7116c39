/*
 * Request body carrying roomId, roomUid, join_from and imId, the same four fields as LiveJoinBody.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JoinSuccessReq extends BaseReqBody {
    public String roomId;
    public String roomUid;
    public String join_from;
    public String imId;
}
