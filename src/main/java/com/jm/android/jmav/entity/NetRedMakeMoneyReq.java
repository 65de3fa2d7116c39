/*
 * Request body carrying a single user id on top of BaseReqBody.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class NetRedMakeMoneyReq extends BaseReqBody{
    public String userId;
}
