/*
 * Paging request for a room's ranking; every field defaults to an empty string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class RewardRankTodayReq extends BaseReqBody {

    public String pageNo = "";
    public String pageSize = "";
    public String roomId = ""; // 直播间id

}
