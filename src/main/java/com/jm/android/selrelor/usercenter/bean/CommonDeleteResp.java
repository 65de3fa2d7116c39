/*
 * Response model whose only own field is a Boolean data flag, which is left out when the object is
 * serialized.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class CommonDeleteResp extends BaseRsp {
    @JSONField(serialize = false)
    public Boolean data;
}
