/*
 * Parses the related short videos shown on a product detail page. parse reads the anchor fields
 * from "data.relate_short_video" and turns each element of its "short_video_list" into a
 * RecommendVideoItem appended to recommendVideoLists. Anchor fields stay null when the response,
 * "data" or "relate_short_video" is missing, and the list then stays empty.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailRecommendVideoListHandler extends BaseJsonData {

    public String anchor_id;
    public String anchor_icon;
    public String anchor_name;
    public String anchor_name_color;
    public String relate_title;
    public String anchor_url;
    /**
     * parse only appends to this list and never clears it, so calling parse twice on one instance
     * adds the items again.
     */
    public List<RecommendVideoItem> recommendVideoLists = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonData) {
        super.parse(jsonData);
        if (jsonData != null) {
            final JSONObject mRecommendVideoObj = jsonData.optJSONObject("data");
            if (mRecommendVideoObj != null) {
                JSONObject videoObj = mRecommendVideoObj.optJSONObject("relate_short_video");
                if (videoObj != null) {
                    this.anchor_id = videoObj.optString("anchor_id");
                    this.anchor_icon = videoObj.optString("anchor_icon");
                    this.anchor_name = videoObj.optString("anchor_name");
                    this.anchor_name_color = videoObj.optString("anchor_name_color");
                    this.relate_title = videoObj.optString("relate_title");
                    this.anchor_url = videoObj.optString("anchor_url");
                    JSONArray shortVideoItem = videoObj.optJSONArray("short_video_list");
                    if (shortVideoItem != null && shortVideoItem.length() > 0) {
                        for (int i = 0; i < shortVideoItem.length(); i++) {
                            // optJSONObject gives null for an element that is not an object. An
                            // item is still added in that case, with every field left null by
                            // RecommendVideoItem.parse.
                            JSONObject item = shortVideoItem.optJSONObject(i);
                            RecommendVideoItem mRecommendVideoItem = new RecommendVideoItem();
                            mRecommendVideoItem.parse(item);
                            recommendVideoLists.add(mRecommendVideoItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * As an inner, non-static class, each item holds a reference to the handler instance that
     * created it.
     */
    public class RecommendVideoItem {
        public String item_id;
        public String selrelor_price;
        public String market_price;
        public String short_video_id;
        public String short_video_url;
        public String short_video_cover_url;
        public String short_video_describe;
        public String scheme;

        public void parse(JSONObject jsonData) {
            if (jsonData != null) {
                this.item_id = jsonData.optString("item_id");
                this.selrelor_price = jsonData.optString("selrelor_price");
                this.market_price = jsonData.optString("market_price");
                this.short_video_id = jsonData.optString("short_video_id");
                this.short_video_url = jsonData.optString("short_video_url");
                // The cover arrives as an object of size-keyed URLs. The key chosen by
                // BitmapUtils.findClosestSize for the screen width selects the single URL kept.
                // Without the object, short_video_cover_url stays null.
                JSONObject urlJsonDx = jsonData.optJSONObject("short_video_cover_url");
                if (urlJsonDx != null) {
                    int index = BitmapUtils.findClosestSize(urlJsonDx, DensityUtils.getScreenWidth());
                    this.short_video_cover_url = urlJsonDx.optString(String.valueOf(index));
                }
                this.short_video_describe = jsonData.optString("short_video_describe");
                this.scheme = jsonData.optString("scheme");
            }
        }
    }
}
