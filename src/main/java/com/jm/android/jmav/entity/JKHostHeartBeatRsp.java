/*
 * Response whose only field is the viewer count, carried as a string rather than a number.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class JKHostHeartBeatRsp extends BaseRsp {
    public String viewerCount;
}
