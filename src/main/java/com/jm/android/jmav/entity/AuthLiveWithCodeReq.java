/*
 * Request body with device model and manufacturer, which default to empty strings, plus a uid that
 * defaults to null.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class AuthLiveWithCodeReq extends BaseReqBody {
    public String model = "";
    public String manufacturer = "";
    public String uid;

}
