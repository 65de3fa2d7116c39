/*
 * Request body sending a uid and an invite code, both strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class InvitationCodeReq extends BaseReqBody {

    public String uid;

    /**
     * 邀请码
     */
    public String inviteCode;
}
