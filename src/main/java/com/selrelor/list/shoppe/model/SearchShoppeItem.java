/*
 * One search-result shop entry: a DataEntity that overrides parse to fill itself from an org.json
 * object. parse copies plain strings and turns integer flags into booleans, with only the value 1
 * counting as true. It builds the cover, promo pair, buy button and tag array only when their JSON
 * parts are present, and leaves them null otherwise. parse never sets isLiveNow or live_title.
 */
package com.selrelor.list.shoppe.model;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchShoppeItem extends DataEntity {

    public String shoppe_id;
    public String shoppe_cover;//- 主界面背景图
    public String title_desc;// - 商圈名称
    public String bottom_button;//- 底部按钮名称
    public String bottom_title;//- 底部按钮标题
    public String bottom_url;//- 底部按钮区
    public boolean isShowAnim;
    public String brand_id;
    public String link;//页面跳转
    public String location;// 商圈位置
    public String selrelor_price;
    public String live_title;
    public String live_id;
    public boolean isLiveNow;
    public boolean hasVideo;
    public String shoppe_video_url;
    public String shoppe_video_button;
    public String shoppe_video_button_url;
    public String detail_address;
    public String search_inter_text;
    public String[] tags;
    public String[] promo;
    public SearchBuyButton search_buy_text;

    public void parse(JSONObject json){

        // The cover URL is looked up in img_url_set under the key that
        // IconSizeUtils.findClosestSize returns for that object and the screen width; without
        // img_url_set, shoppe_cover stays null.
        JSONObject jsonObject = json.optJSONObject("img_url_set");
        if (jsonObject != null)
            shoppe_cover = jsonObject.optString(String.valueOf(IconSizeUtils.findClosestSize(jsonObject, ScreenUtils.getScreenWidth())));

        bottom_button = json.optString("bottom_button");
        bottom_title = json.optString("bottom_title");
        bottom_url = json.optString("bottom_url");
        brand_id = json.optString("brand_id");
        link = json.optString("link");
        live_id = json.optString("live_id");
        location = json.optString("location");
        // location_address overrides location when it is present. With only location "A" the
        // result is "A"; with location_address "B" as well, it is "B".
        location = json.optString("location_address", location);
        title_desc = json.optString("title_desc");
        // Fills the type field inherited from DataEntity.
        type= json.optString("type");
        shoppe_id= json.optString("shoppe_id");
        // Only the value 1 counts as true; a missing key reads as 0 and gives false.
        int isShouldShowButtonAnim = json.optInt("is_show_gif");
        isShowAnim = isShouldShowButtonAnim == 1;
        int hasVideoInt = json.optInt("has_video");
        hasVideo = hasVideoInt == 1;
        shoppe_video_url = json.optString("shoppe_video_url");
        shoppe_video_button = json.optString("shoppe_video_button");
        shoppe_video_button_url = json.optString("shoppe_video_button_url");
        detail_address = json.optString("detail_address");
        search_inter_text = json.optString("search_inter_text");
        selrelor_price = json.optString("selrelor_price");

        JSONObject promo = json.optJSONObject("promo");
        // An empty or missing promo object leaves promo null; otherwise promo becomes a
        // two-element array with type at index 0 and desc at index 1.
        if (promo != null && promo.length() > 0){
            this.promo = new String[2];
            this.promo[0] = promo.optString("type");
            this.promo[1] = promo.optString("desc");
        }

        JSONObject searchBuyText = json.optJSONObject("search_buy_text");
        // The button is created whenever search_buy_text is an object, even an empty one, in which
        // case both of its fields are empty strings.
        if (searchBuyText != null){
            search_buy_text = new SearchBuyButton();
            search_buy_text.desc = searchBuyText.optString("desc");
            search_buy_text.scheme = searchBuyText.optString("scheme");
        }

        JSONArray tag_icon = json.optJSONArray("tag_icon");
        // A missing tag_icon leaves tags null, while an empty array gives a zero-length array;
        // each element is stored as its string form.
        if (tag_icon != null){
            int length = tag_icon.length();
            tags = new String[length];
            for(int i = 0; i < length; i++){
                tags[i] = tag_icon.optString(i);
            }
        }
    }

    /**
     * Implements Serializable, unlike the enclosing class.
     */
    public static class SearchBuyButton implements Serializable {
        public String desc;
        public String scheme;
    }

}
