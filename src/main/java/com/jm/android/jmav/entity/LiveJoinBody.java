/*
 * Request body carrying roomId, roomUid, join_from and imId as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class LiveJoinBody extends BaseReqBody {
    public String roomId;
    public String roomUid;
    public String join_from;
    public String imId;
}
