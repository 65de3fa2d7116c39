/*
 * Builds string maps of tracking fields for a recommended star-shop item or for a bare link,
 * returning a fresh HashMap on each call.
 */
package com.jm.android.jmav.track;

import android.text.TextUtils;

import com.jm.android.jmav.entity.ListRecommendRsp;

import java.util.HashMap;
import java.util.Map;

public class MaterialParams {

    /**
     * 物料信息参数
     */
    public static Map<String, String> buildItemParams(ListRecommendRsp.ListItem item, int pos, String shop_system_id) {
        // card_type is set before the null check, so a null item still yields a one-entry map.
        Map<String, String> param = new HashMap<String, String>();
        param.put("card_type", "star_shop");
        if (item != null) {
            param.put("material_id", item.itemId);
            param.put("material_name", item.name);
            // An empty url falls back to localGenerateUrl.
            param.put("material_link", TextUtils.isEmpty(item.url) ? item.localGenerateUrl : item.url);
            param.put("material_page", "star_shop");
            param.put("material_order", String.valueOf(pos));
            if (!TextUtils.isEmpty(shop_system_id)) {
                // Example: a shop id of 12 gives params "shoppe_id=12", while an empty id leaves
                // the key out.
                param.put("params", "shoppe_id=" + shop_system_id);
            }
        }
        return param;
    }

    public static Map<String, String> buildLinkParams(String url) {
        Map<String, String> param = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            param.put("material_link", url);
        }
        return param;
    }
}
