/*
 * Response with province, city and district codes; JSONField maps each snake_case JSON key onto
 * its camelCase field.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Description:地址省市区代码
 */
public class AreaCodeResp extends BaseRsp {
    @JSONField(name = "city_code")
    public String cityCode;

    @JSONField(name = "district_code")
    public String districtCode;

    @JSONField(name = "province_code")
    public String provinceCode;
}
