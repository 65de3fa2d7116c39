/*
 * Request body sending a room id, a live flag as a string, and a nested JavStrategyResult object.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ConnectorHeartBeatReq extends BaseReqBody {
    public String room_id;
    public String isLive;
    public JavStrategyResult result;
}
