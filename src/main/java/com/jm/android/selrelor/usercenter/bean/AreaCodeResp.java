/*
 * Response holding province, city and district codes, each mapped by fastjson from its snake_case
 * key to a camelCase field.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class AreaCodeResp extends BaseRsp {

    @JSONField(name = "province_code")
    public String provinceCode;
    @JSONField(name = "city_code")
    public String cityCode;
    @JSONField(name = "district_code")
    public String districtCode;

}
