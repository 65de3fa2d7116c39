/*
 * Builds an insertion-ordered map from module key to product title, taken either from every module
 * in a data collection or from a single module, and serves as a list row. Both initData variants
 * return this for chaining and leave titleMap unchanged on null or empty input.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.util.LinkedHashMap;

/**
 *猜你喜欢标题
 */
public class RecommendTitleObj extends ShopCarBaseBean {
    public LinkedHashMap<String, String> titleMap;
    public RecommendTitleObj initData(RecommendProductData data) {
        if (data != null && data.size() > 0) {
            titleMap = new LinkedHashMap<>(data.size());
            for (RecommendProductObj obj : data.recommendProducts) {
                // A repeated module key keeps its first position but takes the later title.
                titleMap.put(obj.module, obj.product_title);
            }
        }
        return this;
    }

    public RecommendTitleObj initData(RecommendProductObj data){
        if(data != null){
            titleMap = new LinkedHashMap<>(1);
            titleMap.put(data.module,data.product_title);
        }
        return this;
    }

    @Override
    public int getItemType() {
        return 7;
    }

    public boolean isProductEmpty() {
        return titleMap == null || titleMap.size() == 0;
    }

    public int size(){
        return titleMap != null ? titleMap.size() : 0;
    }
}
