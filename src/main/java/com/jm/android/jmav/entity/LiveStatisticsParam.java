/*
 * Plain mutable holder of five string statistics parameters, each initialized so none starts out
 * null.
 */
package com.jm.android.jmav.entity;

public class LiveStatisticsParam {
    public String mJoinFrom = "";
    public String mLiveStatistics = "";
    public String mActionLabel = "";
    public String mStoreId = "";
    public String mTabCode = "";
}
