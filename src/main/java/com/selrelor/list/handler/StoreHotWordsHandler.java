/*
 * Parses search hot words. When "data.word_list" has entries, listData starts with the label "热搜"
 * and then holds each non-empty word in array order. Otherwise listData stays null.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家列表页搜索热词
 */
public class StoreHotWordsHandler extends BaseJsonData {

    public ArrayList<String> listData;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                JSONArray hotWordsArray = dataObject.optJSONArray("word_list");
                if (hotWordsArray != null && hotWordsArray.length() > 0) {
                    listData = new ArrayList<>();
                    // The label always takes index 0, so real words start at index 1. If every
                    // word is empty, the list holds only the label.
                    listData.add("热搜");
                    int len = hotWordsArray.length();
                    for (int i = 0; i < len; ++i) {
                        // optString yields "" for null entries, which this check then skips.
                        // Non-string values are added in text form.
                        if (!TextUtils.isEmpty(hotWordsArray.optString(i))) {
                            listData.add(hotWordsArray.optString(i));
                        }
                    }
                }

            }
        }
    }
}
