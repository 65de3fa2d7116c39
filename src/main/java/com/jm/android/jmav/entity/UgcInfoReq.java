/*
 * Request body carrying a single uid string on top of BaseReqBody.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class UgcInfoReq extends BaseReqBody {
    public String uid;
}
