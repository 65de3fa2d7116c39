/*
 * Relies on the base parse alone; this class never fills productId or brandId.
 */
package com.selrelor.addcart.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 加入关注返回参数
 */
public class LikeHandler extends BaseJsonData {

    public String productId;
    public String brandId;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
    }
}
