/*
 * Copies the data.suggestion_list array into listData by turning it back into text and letting
 * fastjson bind each element to SearchSuggestEntity. A null object, a missing data object or a
 * missing list keeps the current listData.
 */
package com.selrelor.list.listhome.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.SearchSuggestEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestionHandler extends BaseJsonData {

    /**
     * Starts empty; a parse that finds "suggestion_list" replaces it with the list fastjson builds.
     */
    public ArrayList<SearchSuggestEntity> listData = new ArrayList<SearchSuggestEntity>();

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (null != jsonObj) {
            JSONObject objData = jsonObj.optJSONObject("data");
            JSONArray suggestion_list = objData == null ? null : objData.optJSONArray("suggestion_list");
            // The List from parseArray is cast to ArrayList, and it replaces the old list rather
            // than being appended to it.
            if (suggestion_list != null)
                listData = (ArrayList<SearchSuggestEntity>) JSON.parseArray(suggestion_list.toString(), SearchSuggestEntity.class);
        }
    }
}
