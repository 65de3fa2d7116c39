/*
 * Response carrying a URL scheme, a live flag string, and room, IM, user and SDK identifiers.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class LiveSelrelorMallParamRsp extends BaseRsp {
    public String urlSchema;
    public String isLive;
    public String roomId;
    public String imId;
    public String uid;
    public String sdkType;
}
