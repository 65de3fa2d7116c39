package com.jm.android.jmav.entity;

/**
 * Inherits the paging and room fields. getUpstart is a field, not a getter, and defaults to "1".
 */
public class RewardRankTopThreeReq extends RewardRankTodayReq{
    public String getUpstart = "1"; //0 主播，1 观众 ， 2 房间
}
