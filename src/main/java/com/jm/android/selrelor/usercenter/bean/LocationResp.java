/*
 * Response holding the is_locate_street JSON flag as the field isLocateStreet.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class LocationResp extends BaseRsp {

    @JSONField(name = "is_locate_street")
    public boolean isLocateStreet;

}
