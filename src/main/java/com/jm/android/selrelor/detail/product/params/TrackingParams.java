/*
 * Static helpers that each build a fresh String-to-String map of tracking or jump parameters for
 * product-detail clicks. Some take raw strings and others read fields from ProductInfo2 or
 * ActiveDealsEntity. No state is kept between calls, so callers may change the returned map
 * freely.
 */
package com.jm.android.selrelor.detail.product.params;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情参数拼接--公共+具体
 */

public class TrackingParams {
    /**
     * 构建 更多评论跳转 参数
     * @return
     */
    public static HashMap<String,String> commentParams() {
        // Takes no input, so every call returns the same two fixed entries.
        HashMap<String,String> param = new HashMap<>();
        param.put("material_page", "goods_detail");
        param.put("params", "actionType=more_comment");
        return param;
    }

    /**
     * 构建 售罄促销 跳转参数
     * @param mProductInfo
     * @return
     */
    public static HashMap<String,String> soldOutParams(ProductInfo2 mProductInfo) {
        HashMap<String,String> param = new HashMap<>();
        //material_id material_name
        if (mProductInfo != null) {
            param.put("material_id", mProductInfo.getItemId());
            param.put("material_name", mProductInfo.getProductShortName());
        }
        param.put("card_type", "product_detail_soldout_promo");
        param.put("material_page", "product_detail");
        return param;
    }

    /**
     * 构建 卖点活动跳转 参数
     * @return
     */
    public static Map<String,String> promoParams(String materialId,String materialLink,String materialName) {
        HashMap<String,String> param = new HashMap<>();
        // HashMap accepts null values, so null arguments are stored as null entries rather than
        // skipped.
        param.put("material_id", materialId);
        param.put("material_link",materialLink);
        param.put("material_name", materialName);
        param.put("material_page","product_detail_promo");
        return param;
    }

    /**
     *构建 热词跳转参数
     * @param itemId
     * @param msg
     * @param tagId
     * @param subScreen
     * @return
     */
    public static Map<String,String> hotwordParams(String itemId,String msg,String tagId,String subScreen) {
        // The msg argument is stored under the hotword key, and subScreen under sub_screen.
        HashMap<String,String> param = new HashMap<>();
        param.put("item_id",itemId);
        param.put("sub_screen",subScreen);
        param.put("tag_id",tagId);
        param.put("hotword",msg);
        return param;
    }

    /**
     * 构建 关注评论跳转参数
     * @return
     */
    public static Map<String,String> attentionParams(String itemId,String type,String subScreen) {
        HashMap<String,String> param = new HashMap<>();
        param.put("item_id",itemId);
        param.put("sub_screen",subScreen);
        // The type argument goes under has_tag, not type.
        param.put("has_tag",type);
        return param;
    }

    /**
     * 构建 活动商品点击跳转参数
     * @param mProductInfo
     */
    public static Map<String,String> dealParams(ProductInfo2 mProductInfo,ActiveDealsEntity dealsEntity) {
        Map<String,String> param = new HashMap<String,String>();
        // When the product is null, the map is empty. Otherwise dealsEntity is dereferenced, so it
        // must not be null here, and getTypeEnum() must return an object.
        if (mProductInfo != null) {
            param.put("item_id", mProductInfo.getItemId());
            param.put("type", mProductInfo.getTypeEnum().getTypeText());
            param.put("des_item_id", dealsEntity.item_id);
            param.put("des_type", dealsEntity.type);
            param.put("product_scheme", mProductInfo.url_schema);
        }
        return param;
    }

    /**
     * 构建 卡片跳转参数
     * @param itemId
     * @param type
     * @param cardId
     */
    public static HashMap<String,String> cardParams(String itemId,String type,String cardId) {
        HashMap<String,String> param = new HashMap<>();
        // Each argument maps to one key, as given, with no checks.
        param.put("item_id",itemId);
        param.put("type",type);
        param.put("card_id",cardId);
        return param;
    }

    /**
     * 构建 商详点击物料的参数
     * @param id
     * @param position
     * @param url
     * @return
     */
    public static HashMap<String,String> materialParams(String id,String position,String url) {
        HashMap<String,String> param = new HashMap<>();
        // The id argument is stored as material_id and the url argument as material_url.
        param.put("material_id",id);
        param.put("position",position);
        param.put("material_url",url);
        return param;
    }
}
