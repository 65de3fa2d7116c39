/*
 * Parses a JSON array of RecommendProductObj into the inherited array and keeps the displayable
 * modules in recommendProducts, which the accessors read by index.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductHandler extends ApiResponseData<RecommendProductObj> {
    public List<RecommendProductObj> recommendProducts = new ArrayList<>();

    public RecommendProductHandler() {
        super(RecommendProductObj.class);
    }

    @Override
    public void parseData(String json) {
        // Empty json leaves array as it was. When array ends up null or empty, recommendProducts
        // is not cleared and keeps its earlier entries.
        if (!TextUtils.isEmpty(json)) {
            array = JSON.parseArray(json, RecommendProductObj.class);
        }
        if (null != array && !array.isEmpty()) {
            recommendProducts.clear();
            for (RecommendProductObj recommendProduct : array) {
                // Only "hot" and "v2" modules are converted. A module is kept only if it yields at
                // least one product and has a non-empty product_title.
                if ("hot".equals(recommendProduct.module) || "v2".equals(recommendProduct.module)) {
                    recommendProduct.handleWithData();
                    if (!recommendProduct.isEmpty() && !TextUtils.isEmpty(recommendProduct.product_title))
                        recommendProducts.add(recommendProduct);
                }
            }
        }
    }

    public int size() {
        return recommendProducts.size();
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public RecommendProductObj getRecommendproduct(int index) {
        if (index < 0 || index >= size())
            return null;
        return recommendProducts.get(index);
    }

    public boolean isProductEmpty() {
        return recommendProducts.isEmpty();
    }
}
