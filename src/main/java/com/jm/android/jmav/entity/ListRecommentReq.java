/*
 * Request body carrying room and anchor ids as plain public strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ListRecommentReq extends BaseReqBody {
    public String roomId;//房间号
    public String anchorId;//主播id
}
