/*
 * Response that adds one string field, linkId, to the base response.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 邀请面见返回参数
 */

public class InviteFaceRsp extends BaseRsp {
    public String linkId;
}
