/*
 * Response carrying a single token string on top of BaseRsp.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class RewardTokenRsp extends BaseRsp {
    public String token;
}
