/*
 * Paging request keyed by anchor id, with every field defaulting to an empty string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class RewardRankTotalReq extends BaseReqBody{
    public String pageNo = "";
    public String pageSize = "";
    public String anchorId = "";
}
