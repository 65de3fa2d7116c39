/*
 * Response with a single boolean result, false when never assigned.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class AuthLiveWithCodeRsp extends BaseRsp {

    /**
     * result : true
     */

    public boolean result;
}
