/*
 * Request body carrying just one string field, the room id.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JKHostQuitReq extends BaseReqBody {
    public String roomId;
}
