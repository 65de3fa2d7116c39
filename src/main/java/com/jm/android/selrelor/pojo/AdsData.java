/*
 * Parses an ads response for one label. It first runs the parent's parse, then reads
 * data.<label>.ads and turns each array element into a JumpableImage whose fields are copied by
 * key. The result is read through getAdsList. Which block is read depends only on the label passed
 * to the constructor, so one instance serves one label.
 */
package com.jm.android.selrelor.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告实体类
 */
public class AdsData extends DefaultJsonResult {

    //更多-》设置-》开机动画label
    public static final String AD_INTERCEPT_APP_START_ADS = "intercept_app_start_ads";
    /**
     * Label keys: one of these is passed to the constructor and becomes the key looked up under
     * "data".
     */
    public static final String AD_LABLE_GOD_RANK_TOP = "clock_list_top";
    public static final String AD_LABLE_GOD_RANK_BOTTOM = "clock_list_bottom";    
    public static final String AD_LABLE_GOD_HOME_BOTTOM = "clock_page_under_ad";

    /**
     * 广告列表
     */
    private ArrayList<JumpableImage> mJumpableImages = new ArrayList<JumpableImage>();
    private String mAdLabel = "";

    public AdsData(String adLabel) {
        mAdLabel = adLabel;
    }

    @Override
    public void parse(JSONObject jobj) {
        // The parent's parsing runs first; jsonData, inherited, is then replaced with the "data"
        // object and cast back to JSONObject to be read.
        super.parse(jobj);

        jsonData = jobj.optJSONObject("data");
        if (null != jsonData) {
            // Looks up the block named by the constructor label; for example, new
            // AdsData("clock_list_top") reads data.clock_list_top.ads. A missing block leaves the
            // list empty.
            JSONObject cartObject = ((JSONObject) jsonData).optJSONObject(mAdLabel);
            if (null != cartObject) {
                JSONArray adArray = cartObject.optJSONArray("ads");
                // A missing or empty "ads" array adds nothing.
                if (null != adArray && adArray.length() > 0) {
                    for (int i = 0; i < adArray.length(); i++) {
                        JumpableImage advertisement = new JumpableImage();
                        // Every listed key is copied with optString, which yields "" for an absent
                        // key, so these fields are "" rather than null when the server omits them.
                        JSONObject jsonObjectAd = adArray.optJSONObject(i);
                        advertisement.setType(jsonObjectAd.optString("type"));
                        advertisement.content = jsonObjectAd.optString("content");
                        advertisement.link = jsonObjectAd.optString("link");
                        advertisement.img = jsonObjectAd.optString("img");
                        advertisement.category = jsonObjectAd.optString("category");
                        advertisement.activity = jsonObjectAd.optString("activity");
                        advertisement.label = jsonObjectAd.optString("label");
                        advertisement.description = jsonObjectAd.optString("description");
                        advertisement.category_id = jsonObjectAd.optString("category_id");
                        advertisement.metro = jsonObjectAd.optString("metro");
                        advertisement.name = jsonObjectAd.optString("name");
                        advertisement.store_domain = jsonObjectAd.optString("store_domain");
                        advertisement.product_id = jsonObjectAd.optString("product_id");
                        advertisement.function_id = jsonObjectAd.optString("function_id");
                        advertisement.brand_id = jsonObjectAd.optString("brand_id");
                        advertisement.search = jsonObjectAd.optString("search");
                        advertisement.partner_id = jsonObjectAd.optString("partner_id");
                        advertisement.hash_id = jsonObjectAd.optString("hash_id");
                        advertisement.webview = jsonObjectAd.optString("webview");
                        advertisement.url = jsonObjectAd.optString("url");

                        mJumpableImages.add(advertisement);
                    }
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes by the caller affect this object.
     */
    public ArrayList<JumpableImage> getAdsList() {
        return mJumpableImages;
    }

}
