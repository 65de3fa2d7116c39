/*
 * Response carrying a single token string, null until assigned.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class GtVerifySecondRsp extends BaseRsp {

    public String token;

}
