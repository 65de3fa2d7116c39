/*
 * Holds the first-screen item response: the raw item strings, the parsed Item list, the
 * recommendation card info and an icon map that arrives as JSON text. Setting act_icon_map parses
 * it into actIconMap. parseItemList then passes that map, together with item_list, to
 * ActivityPageListDealBean.parseItemList to fill items, so the icon map must be set first. Setting
 * reload_min_num also updates the static RELOAD_MIN_NUM.
 */
package com.jm.android.selrelor.home.handler;

import android.text.TextUtils;

import com.selrelor.list.model.JsonParseEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第一屏新商品表现型
 */
public class QianRenQianMianListBean {
    private List<String> item_list = new ArrayList<String>();
    private List<ActivityPageListDealBean.Item> items = new ArrayList<ActivityPageListDealBean.Item>();
    private RecommendInfo recommend_info;
    private String act_icon_map;
    /**
     * Static and shared by every instance, so the last reload_min_num that was set wins; it starts
     * at 5.
     */
    public static int RELOAD_MIN_NUM = 5;
    private String reload_min_num = "0";

    /**
     * Stays null until setAct_icon_map receives non-empty text.
     */
    private Map<String, String> actIconMap;

    public List<String> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<String> item_list) {
        this.item_list = item_list;
    }

    public void parseItemList(){
        ActivityPageListDealBean.parseItemList(item_list,items, actIconMap,new HashMap<String, String>());
    }

    public String getAct_icon_map() {
        return act_icon_map;
    }

    public void setAct_icon_map(String act_icon_map) {
        this.act_icon_map = act_icon_map;
        // Empty or null text leaves actIconMap as it was, whether null or an earlier map.
        if(!TextUtils.isEmpty(act_icon_map)) {
            JSONObject object=null;
            try {
                  object = new JSONObject(act_icon_map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the text was not valid JSON; in that case object is still null when
            // it is passed in.
            actIconMap = JsonParseEngine.parseIconMap(object);
        }
    }

    public List<ActivityPageListDealBean.Item> getItems() {
        return items;
    }

    public void setItems(List<ActivityPageListDealBean.Item> items) {
        this.items = items;
    }

    public RecommendInfo getRecommend_info() {
        return recommend_info;
    }

    public void setRecommend_info(RecommendInfo recommend_info) {
        this.recommend_info = recommend_info;
    }

    public String getReload_min_num() {
        return reload_min_num;
    }

    public void setReload_min_num(String reload_min_num) {
        this.reload_min_num = reload_min_num;
        // "3" sets 3 and "0" sets 0. "-1" falls back to 5, and "abc" or null also give 5, because
        // parseInt throws NumberFormatException for them.
        try {
            int num = Integer.parseInt(reload_min_num);
            if(num >= 0){
                RELOAD_MIN_NUM = num;
            }else{
                RELOAD_MIN_NUM = 5;
            }
        }catch (Exception e){
            RELOAD_MIN_NUM = 5;
        }

    }

    public static class RecommendInfo{
        private String show_recommend_card;
        private String image;
        private String url;
        private String show_recommend_72h;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_recommend_72h() {
            return show_recommend_72h;
        }

        public void setShow_recommend_72h(String show_recommend_72h) {
            this.show_recommend_72h = show_recommend_72h;
        }

        public String getShow_recommend_card() {
            return show_recommend_card;
        }

        public void setShow_recommend_card(String show_recommend_card) {
            this.show_recommend_card = show_recommend_card;
        }
    }
}
