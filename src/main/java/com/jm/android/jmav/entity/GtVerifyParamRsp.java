/*
 * Response with a boolean success flag, false when unassigned, and two strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class GtVerifyParamRsp extends BaseRsp {

    public boolean success;
    public String gt;
    public String challenge;

}
