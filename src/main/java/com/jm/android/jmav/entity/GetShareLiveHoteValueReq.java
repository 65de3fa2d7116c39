/*
 * Request body for a shared live room. Every field defaults to an empty string, so unset fields
 * are "" rather than null.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class GetShareLiveHoteValueReq extends BaseReqBody {
    public String roomUid = "";
    public String shareUrl = "";
    public String roomId = "";
    //分享渠道，微信，qq 等
    public String shareChannel = "";
}
