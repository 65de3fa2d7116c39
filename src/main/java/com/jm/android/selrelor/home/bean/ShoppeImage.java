/*
 * Models a shop card with big and small ShoppeCard lists and a map from live id to LiveAnchorBean.
 * getAllLiveId joins the live ids of both lists for a single comma-separated value. getLiveState
 * and getLiveLink look an id up in the map, giving false or null when it is absent.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppeImage extends HomeCard {
    public List<ShoppeCard> big;
    public List<ShoppeCard> small;

    public Map<String,LiveAnchorBean> liveStateMap = new HashMap<>();

    public boolean getLiveState(String liveId) {
        boolean isLiving = false;
        if (liveStateMap != null) {
            LiveAnchorBean anchorBean = liveStateMap.get(liveId);
            if (anchorBean != null) {
                // Live only when isLiveNow is exactly 1; any other value, or no entry, counts as
                // not live.
                isLiving = anchorBean.isLiveNow == 1;
            }
        }
        return isLiving;
    }

    public String getLiveLink(String liveId) {
        String liveLink = null;
        if (liveStateMap != null) {
            LiveAnchorBean anchorBean = liveStateMap.get(liveId);
            if (anchorBean != null) {
                liveLink = anchorBean.liveLink;
            }
        }

        return liveLink;
    }

    public static class ShoppeCard{
        @JMIMG
        @JSONField(name = "img_url_set")
        public String img_url_set;
        @JSONField(name = "live_id")
        public String liveId;
        @JMIMG
        @JSONField(name = "live_tag")
        public String liveTag;
        @JSONField(name = "brand_id")
        public String brandId;
        @JSONField(name = "link")
        public String link;
    }

    public String getAllLiveId(){
        List<String> ids = new ArrayList<>();
        if(big != null){
            ids.addAll(parseLiveIds(big));
        }

        if(small != null){
            ids.addAll(parseLiveIds(small));
        }
        // Big ids come before small ids; big [a] and small [b, c] give "a,b,c", and with no cards
        // the result is "".
        return TextUtils.join(",", ids.toArray());
    }

    private List<String> parseLiveIds(List<ShoppeCard> cards){
        List<String> liveIds = new ArrayList<>(cards.size());
        // Null and repeated live ids are kept as they are, and a null id is joined as the text
        // "null".
        for(ShoppeCard card: cards){
            liveIds.add(card.liveId);
        }

        return liveIds;
    }
}
