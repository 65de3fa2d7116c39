/*
 * Request body listing products to recommend, each as a ProductsReqEntity. Two static overloads
 * convert items from different sources into that shape: one from HostShopProductRsp items, tagging
 * recommendSource "2", and one from XingDianSearchDataRsp items, tagging "1". Both set type to
 * "product" and copy the remaining fields across; the second also maps snake_case source names and
 * parses the image from a JSON string.
 */
package com.jm.android.jmav.entity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.jumeisdk.entity.BaseReqBody;

import java.util.List;

public class RecommendReq extends BaseReqBody{

    public List<ProductsReqEntity> productIds;

    public static class ProductsReqEntity{
        public String recommendSource;
        public String itemId;
        public String productId;
        public JSONObject image;
        public String name;
        public String price;
        public String type;
        public String cartType;
        public String sellStatus;
        public String saleForms;//服务器拼url, 部分02类型的商品使用该字段
        public String url;//服务器拼url
        public String secondProductFlag;
        public String shopProductFlag;
        public String startTime;
        public String endTime;
        public String marketPrice;
        public String divideFlag;


    }


    /**
     * 转成item
     *
     * @param entity
     * @return
     */
    public static ProductsReqEntity convertHostShopReq2RecommendReq(HostShopProductRsp.ProductItem entity) {
        ProductsReqEntity item = new ProductsReqEntity();
        // Source tag "2" tells this path apart from the search overload, which writes "1".
        item.recommendSource = "2";
        item.itemId = entity.itemId;
        item.productId = entity.productId;
        // Assigns the same JSONObject reference, so the source item and the request entity share
        // one image object.
        item.image = entity.image;
        item.name = entity.name;
        item.price = entity.price;
        item.type = "product";
        item.cartType = entity.cartType;
        item.sellStatus = entity.sellStatus;
        item.saleForms = entity.saleForms;
        item.startTime = entity.startTime;
        item.marketPrice = entity.marketPrice;
        item.divideFlag = entity.divideFlag;

        // Optional fields are copied only when non-empty, so an empty source string leaves the
        // target null instead of "".
        if (!TextUtils.isEmpty(entity.url)) {
            item.url = entity.url;
        }
        if (!TextUtils.isEmpty(entity.secondProductFlag)) {
            item.secondProductFlag = entity.secondProductFlag;
        }
        if (!TextUtils.isEmpty(entity.shopProductFlag)) {
            item.shopProductFlag = entity.shopProductFlag;
        }
        if (!TextUtils.isEmpty(entity.endTime)) {
            item.endTime = entity.endTime;
        }
        return item;
    }

    /**
     * 星店搜索结果 XingDianSearchDataRsp.ProductItem 转成item
     *
     * @param item
     * @return
     */
    public static ProductsReqEntity convertHostShopReq2RecommendReq(XingDianSearchDataRsp.ProductItem item) {
        ProductsReqEntity productsEntity = new ProductsReqEntity();
        productsEntity.recommendSource = "1";
        productsEntity.itemId = item.item_id;
        productsEntity.productId = item.product_id;

        Log.e("url_json", item.image_url_set.single.url);
        // The image arrives as JSON text inside the single image url; parsing turns it into the
        // JSONObject the request sends, and malformed text makes the parse throw.
        JSONObject imageJson = (JSONObject) JSONObject.parse(item.image_url_set.single.url);
        productsEntity.image = imageJson;

        productsEntity.name = item.name;
        // Price comes from selrelor_price and cartType from the item's type; url and both product
        // flags stay null on this path.
        productsEntity.price = item.selrelor_price;
        productsEntity.type = "product";
        productsEntity.cartType = item.type;
        productsEntity.sellStatus = item.status;
        productsEntity.saleForms = item.selling_forms;
        productsEntity.startTime = item.start_time;
        productsEntity.marketPrice = item.market_price;
        productsEntity.divideFlag = item.divideFlag;
        return productsEntity;
    }
}
