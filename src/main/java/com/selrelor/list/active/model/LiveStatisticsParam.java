/*
 * Statistics fields for live entry, each defaulting to an empty string instead of null.
 */
package com.selrelor.list.active.model;

public class LiveStatisticsParam {
    public String mJoinFrom = "";
    public String mLiveStatistics = "";
    public String mActionLabel = "";
    public String mStoreId = "";
    public String mTabCode = "";
}
