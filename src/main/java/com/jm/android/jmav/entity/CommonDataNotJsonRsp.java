/*
 * Response whose data payload is kept as a raw string, left for the caller to interpret.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CommonDataNotJsonRsp extends BaseRsp {
    public String data;
}
