/*
 * Two boolean flags bound to the JSON keys is_locate_street and enable_linkman; both read false
 * when the keys are absent.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class LocationResp extends BaseRsp {
    @JSONField(name = "is_locate_street")
    public boolean isLocateStreet;
    @JSONField(name = "enable_linkman")
    public boolean enableLinkman;
}
