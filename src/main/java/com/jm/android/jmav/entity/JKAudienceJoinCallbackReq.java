/*
 * Request body naming an anchor, a room and a joinFrom source, all strings; it has the same fields
 * as JKAudienceJoinReq.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JKAudienceJoinCallbackReq extends BaseReqBody {
    public String anchorId;
    //即将进入的房间id
    public String roomId;
    //从哪里跳入的直播间（activity、liveOtherRoom、lina、liveFeed、liveFavorite、liveSpecial、liveChannel、liveVideo、liveHotOnline、liveHot、liveIndexRecommend…）
    public String joinFrom;
}
