/*
 * Request body returning a challenge, a validate value and a seccode, all strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class GtVerifySecondReq extends BaseReqBody {
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;
}
