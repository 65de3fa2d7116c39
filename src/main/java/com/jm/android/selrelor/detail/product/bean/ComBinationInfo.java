/*
 * Turns bundle JSON into models: parseToEntity reads one entry's price, title and its main and
 * child product blocks, and for each block picks the image URL stored under the key that
 * BitmapUtils.findClosestSize returns for the screen width. parseToJson walks the "size" array and
 * looks up each sku in "combination_info", while parseToCombinationJson takes every key of
 * "combination_info" directly. Both return a map from sku to model, in which a value is null when
 * that entry failed to parse.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 搭配商品子商品Model
 * */
public class ComBinationInfo implements Serializable{

    public String comBinationPriceInfo;
    public String ComBinationTitleInfo;
    public String mainComBinationName;
    public String mainComBinationQuantity;
    public String mainComBinationDesp;
    public String mainComBinationSkuName;
    public String mainComBinationImageUrlset;

    public String childComBinationName;
    public String childComBinationQuantity;
    public String childComBinationDesp;
    public String childComBinationDesc;
    public String childComBinationSkuName;
    public String childComBinationImageUrlset;

    public String bTndesc;

    /**
     * Any exception, including the NullPointerException raised when jo, main_info or child_info is
     * missing, is caught and makes the whole result null rather than a partly filled object.
     */
    public static ComBinationInfo parseToEntity(JSONObject jo) {

        ComBinationInfo info = new ComBinationInfo();
        try {
            info.comBinationPriceInfo =  jo.optString("price_info");
            info.ComBinationTitleInfo = jo.optString("title_info");
            JSONObject mainInfo = jo.optJSONObject("main_info");
            info.mainComBinationName = mainInfo.optString("name");
            info.mainComBinationQuantity = mainInfo.optString("quantity");
            info.mainComBinationDesp = mainInfo.optString("desp");
            info.mainComBinationSkuName = mainInfo.optString("sku_name");
            JSONObject urlObj = mainInfo.optJSONObject("image_url_set");
            if (urlObj != null) {

                // The returned size is turned into a string key, so if the helper returns 640 the
                // URL under "640" is used; an absent key yields "".
                info.mainComBinationImageUrlset =urlObj.optString(String.valueOf(BitmapUtils.findClosestSize(urlObj, DensityUtils.getScreenWidth())));
            }

            JSONObject childInfo = jo.optJSONObject("child_info");
            info.childComBinationName = childInfo.optString("name");
            info.childComBinationQuantity = childInfo.optString("quantity");
            info.childComBinationDesp = childInfo.optString("desp");
            info.childComBinationDesc=childInfo.optString("desc");
            info.childComBinationSkuName = childInfo.optString("sku_name");
            JSONObject url = childInfo.optJSONObject("image_url_set");
            if(url!=null){
                info.childComBinationImageUrlset = url.optString(String.valueOf(BitmapUtils.findClosestSize(url, DensityUtils.getScreenWidth())));
            }
        } catch(Exception e){
            info = null;
        }

        return info;
    }

    /**
     * A size slot that is not an object gives sku "", and a missing combination_info or sku entry
     * sends null to parseToEntity, which stores a null value; a duplicate sku keeps the last
     * value.
     */
    public static Map<String, ComBinationInfo> parseToJson(JSONObject jo) {
        Map<String, ComBinationInfo> infoMap = new HashMap<>();
        JSONArray sizearray = jo.optJSONArray("size");
        JSONObject j = jo.optJSONObject("combination_info");
        // With no "size" array the map is returned empty, even if combination_info has entries.
        if (sizearray == null) return infoMap;
        for (int i = 0; i < sizearray.length(); i++) {
            JSONObject sizeObj = sizearray.optJSONObject(i);
            String sku = sizeObj == null ? "" : sizeObj.optString("sku");
            JSONObject combinationJson = j == null ? null : j.optJSONObject(sku);
            ComBinationInfo info = parseToEntity(combinationJson);
            infoMap.put(sku, info);
            
        }

        return infoMap;
    }

    /**
     * Keys come from combination_info itself, so skus not listed in "size" are included; jo must
     * contain a combination_info object, since keys() is called on it without a check.
     */
    public static Map<String, ComBinationInfo> parseToCombinationJson(JSONObject jo) {
        Map<String, ComBinationInfo> infoMap = new HashMap<>();
        jo.optJSONArray("size");
        JSONObject jsoncombinInfo = jo.optJSONObject("combination_info");
        Iterator<String> keyIter= jsoncombinInfo.keys();
        while (keyIter.hasNext()) {
            String sku = keyIter.next();
            JSONObject combinationJson = jsoncombinInfo.optJSONObject(sku);
            ComBinationInfo info = parseToEntity(combinationJson);
            infoMap.put(sku, info);
        }

        return infoMap;

    }

}
