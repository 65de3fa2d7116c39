/*
 * Request body to search one room's users by room id and nickname.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class SearchUserInRoomReq extends BaseReqBody {
    public String roomId;
    public String nickname;
}
