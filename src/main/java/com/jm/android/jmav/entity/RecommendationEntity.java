/*
 * Response entity for a recommended item whose image field holds JSON text of keyed image variants
 * until onParsed reduces it to one string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.util.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class RecommendationEntity extends BaseRsp implements BubbleEntityBase {

    public String name;
    public String price;
    public String image;
    public String type;
    public String productId;
    public String sku;
    public String docType;
    public String cartType;

    @Override
    public void onParsed() {
        super.onParsed();
        try {
            // image arrives as a JSON object of variants; keep the one picked for this device
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(image);
            // optString gives an empty string when the selected key is absent, so image can end up
            // empty rather than null.
            image = jsonObject.optString(String.valueOf(DensityUtil.selectImageKey(jsonObject)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
