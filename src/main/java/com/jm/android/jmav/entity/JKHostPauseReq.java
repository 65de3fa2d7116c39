/*
 * Request body with a room id and an action type string, plus two fixed action strings, "pause"
 * and "resume".
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JKHostPauseReq extends BaseReqBody {
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";

    public String roomId;
    public String actionType;
}
