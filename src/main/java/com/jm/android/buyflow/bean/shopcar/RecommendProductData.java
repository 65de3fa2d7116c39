/*
 * Parses recommendation modules from a JSON array and keeps those fit to show in
 * recommendProducts. checkModule and getRecommendProducts use recommendProducts only to tell
 * whether anything was kept; they then look the module name up in the full parsed dataArray.
 */
package com.jm.android.buyflow.bean.shopcar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车推荐数据
 */
public class RecommendProductData extends ApiResponseData<RecommendProductObj> {

    public List<RecommendProductObj> recommendProducts; // 筛选后的推荐模块

    public RecommendProductData() {
        super(RecommendProductObj.class);
        recommendProducts = new ArrayList<>();
    }

    /**
     * An empty dataStr leaves the previous dataArray in place. A module is kept only when its name
     * is "hot" or "v2", its isEmpty() is false and its title is non-empty. initData is called on
     * each kept module.
     */
    @Override
    public void parseData(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            dataArray = JSON.parseArray(dataStr, RecommendProductObj.class);
        }

        if (dataArray != null && !dataArray.isEmpty()) {
            // Cleared only when the parse yields modules, so an empty response keeps the earlier
            // filtered list.
            recommendProducts.clear();
            for (RecommendProductObj recomObj : dataArray) {
                if (("hot".equals(recomObj.module) || "v2".equals(recomObj.module))
                        && !recomObj.isEmpty() && !TextUtils.isEmpty(recomObj.product_title)) {
                    recomObj.initData();
                    recommendProducts.add(recomObj);
                }
            }
        }
    }

    /**
     * Returns module when dataArray holds it; otherwise it returns the first kept module's name,
     * or null when none was kept. Example: a "v2" module dropped by the filter but present in
     * dataArray still returns "v2".
     */
    public String checkModule(String module) {
        if (TextUtils.isEmpty(module) || recommendProducts.size() <= 0) {
            return recommendProducts.size() > 0 ? recommendProducts.get(0).module : null;
        }
        for (RecommendProductObj obj : dataArray) {
            if (module.equals(obj.module)) {
                return module;
            }
        }
        return recommendProducts.size() > 0 ? recommendProducts.get(0).module : null;
    }

    /**
     * Returns null when module is empty, when nothing was kept, or when no module in dataArray has
     * that name.
     */
    public List<RecommendProductObj.RecommendProduct> getRecommendProducts(String module) {
        if (TextUtils.isEmpty(module) || recommendProducts.size() <= 0) {
            return null;
        }
        for (RecommendProductObj obj : dataArray) {
            if (module.equals(obj.module)) {
                return obj.products;
            }
        }
        return null;

    }

    public int size() {
        return recommendProducts.size();
    }

    public boolean isProductEmpty() {
        return recommendProducts.isEmpty();
    }

}
