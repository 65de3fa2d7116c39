/*
 * Empty request body; everything sent comes from the inherited BaseReqBody fields.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class GtVerifyParamReq extends BaseReqBody {

}
