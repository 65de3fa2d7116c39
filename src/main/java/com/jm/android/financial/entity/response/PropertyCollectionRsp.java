/*
 * Startup-config response model: user_data_config binds to a nested config whose collection switch
 * defaults to "1" when the JSON leaves it out.
 */
package com.jm.android.financial.entity.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class PropertyCollectionRsp extends BaseRsp {
    @JSONField(alternateNames = "user_data_config")
    public DataCollectionConfig collectionConfig;

    public static class DataCollectionConfig implements Serializable {
        @JSONField(alternateNames = "c_data_swich")
        public String collectProperty = "1";
    }

}
