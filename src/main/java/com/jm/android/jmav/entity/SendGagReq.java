/*
 * Request body holding room_id and user_id, both strings in snake_case.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class SendGagReq extends BaseReqBody{
    public String room_id;
    public String user_id;
}
