/*
 * Request body holding the room and invited user ids as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 邀请面见请求参数
 */

public class InviteFaceReq extends BaseReqBody {
    public String roomId;
    public String inviteUserId;
}
