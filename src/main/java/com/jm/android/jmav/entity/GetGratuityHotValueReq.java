/*
 * Request body sending a gift amount, anchor id and room id, all as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 获取送礼>=多少元的热度值
 */
public class GetGratuityHotValueReq extends BaseReqBody {

    // 送礼金额
    public String money;
    public String anchorId;
    public String roomId;
}
