/*
 * Response with tip and link id. userId is excluded from JSON both ways, so code must set it after
 * parsing.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class Face2FaceRsp extends BaseRsp {
    @JSONField(deserialize = false,serialize = false)
    public String userId;
    public String tip;
    public String linkId;
}
