/*
 * Builds the key-value maps used as tracking parameters for events on the product detail page.
 * Each call creates a new map, so a caller can add keys without affecting other callers. Several
 * methods add fixed card_type or material_page values alongside the ids, names, links and
 * positions passed in. Integer positions are stored as strings, e.g. 3 becomes "3". Null handling
 * differs: some methods skip fields for a null object, and shippingParams returns null.
 */
package com.jm.android.selrelor.detail.product.tracking;

import com.jm.android.selrelor.detail.product.bean.DeliveryMethod;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;

import java.util.HashMap;
import java.util.Map;

public class StatParams {

    /**
     * All values are fixed, so every call yields the same two entries.
     */
    public static HashMap<String, String> moreCommentParams() {
        HashMap<String, String> params =  new HashMap<>();
        params.put("material_page", "goods_detail");
        params.put("params", "actionType=more_comment");
        return params;
    }

    /**
     * With a null product only card_type and material_page are present.
     */
    public static HashMap<String, String> soldOutPromoParams(ProductInfo2 infoProduct) {
        HashMap<String, String> params =  new HashMap<>();
        if(infoProduct != null) {
            params.put("material_id", infoProduct.getItemId());
            params.put("material_name", infoProduct.getProductShortName());
        }
        params.put("card_type", "product_detail_soldout_promo");
        params.put("material_page", "product_detail");

        return params;
    }

    /**
     * Null arguments are stored as null values, which HashMap permits.
     */
    public static Map<String, String> promoParams(String matrial_id, String link, String name) {
        HashMap<String, String> params =  new HashMap<>();
        params.put("material_id", matrial_id);
        params.put("material_link", link);
        params.put("material_name", name);
        params.put("material_page", "product_detail_promo");

        return params;
    }

    /**
     * Uses plain item_id, sub_screen, tag_id and hotword keys rather than the material_* keys.
     */
    public static Map<String, String> searchParams(String itemId, String hotword , String tagId, String sub_screen) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("sub_screen", sub_screen);
        params.put("tag_id", tagId);
        params.put("hotword", hotword);

        return params;
    }
    public static Map<String, String> tagParams(String itemId, String hastag , String sub_screen) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("sub_screen", sub_screen);
        params.put("has_tag", hastag);

        return params;
    }

    /**
     * With a null productInfo the map is empty; otherwise all five keys are set, with des_item_id
     * and des_type taken from dealItem and type from the product's type enum text.
     */
    public static Map<String, String> dealParams(ProductInfo2 productInfo , ActiveDealsEntity dealItem) {
        Map<String, String> params = new HashMap<>();
        if(productInfo != null) {
        params.put("item_id", productInfo.getItemId());
        params.put("type", productInfo.getTypeEnum().getTypeText());
        params.put("des_item_id", dealItem.item_id);
        params.put("des_type", dealItem.type);
        params.put("product_scheme", productInfo.url_schema);
    }
        return params;
    }

    /**
     * The cardType argument is stored under the key card_id.
     */
    public static HashMap<String, String> cardParams(String itemId, String type, String cardType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("type", type);
        params.put("card_id", cardType);

        return params;
    }

    /**
     * The link is stored under material_url, not material_link.
     */
    public static HashMap<String, String> positionParams(String itemId, String position, String material_url) {
        HashMap<String, String> params =  new HashMap<>();
        params.put("material_id", itemId);
        params.put("position", position);
        params.put("material_url", material_url);
        return params;
    }

    public static HashMap<String, String> videoTagParams(String jumeimallURl) {
        HashMap<String, String> params =  new HashMap<>();
        params.put("card_type", "video_tag");
        params.put("material_link", jumeimallURl);
        params.put("material_page", "goods_detail");
        return params;
    }

    public static HashMap<String, String> customerServiceTagParams() {
        HashMap<String, String> params =  new HashMap<>();
        params.put("card_type", "customerservice_tag");
        params.put("material_page", "goods_detail");
        return params;
    }

    /**
     * The position is stored as text, e.g. 4 becomes "4".
     */
    public static HashMap<String, String> postCardParams(String id, int position) {
        HashMap<String, String> params =  new HashMap<>();
        params.put("card_type", "post_card");
        params.put("material_id", id);
        params.put("material_order", position+"");
        return params;
    }

    /**
     * Sets card_type, material_page and the four service values; the position is stored as text
     * under material_order.
     */
    public static HashMap<String, String> customerServiceListParams(String serviceId , String serviceName, String serviceLinkScheme, int position) {
        HashMap<String, String> params =  new HashMap<>();
        params.put("card_type", "customerserivce_list");
        params.put("material_id", serviceId);
        params.put("material_name", serviceName);
        params.put("material_link", serviceLinkScheme);
        params.put("material_page", "goods_detail");
        params.put("material_order", position+"");
        return params;
    }

    public static Map<String, String> shippingParams(DeliveryMethod deliveryMethod, int position) {
        // Returns null rather than an empty map, so callers must check the result before use.
        if (deliveryMethod == null) return null;
        Map<String, String> params = new HashMap<>();
        params.put("card_type", "shipping");
        params.put("material_id", deliveryMethod.type);  //服务标识分类
        params.put("material_name", deliveryMethod.tittle);  // 标签标题
        params.put("material_page", "goods_detail");//落地页
        params.put("material_order", position+"");
        return params;
    }

}
