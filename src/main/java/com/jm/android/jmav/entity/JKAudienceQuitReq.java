/*
 * Request body with room id, anchor id and join source, all as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JKAudienceQuitReq extends BaseReqBody {
    public String roomId;
    public String anchorId;
    public String joinFrom;
}
