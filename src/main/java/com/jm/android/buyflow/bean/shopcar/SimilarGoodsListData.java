/*
 * Parses a similar-goods response into StorageData entries in dataArray, replacing the superclass
 * parsing without calling it. A single StorageParser is first given the act_icon_map, then parses
 * each element of items_component in order, skipping null results.
 */
package com.jm.android.buyflow.bean.shopcar;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.datas.StorageParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimilarGoodsListData extends ApiResponseData<StorageData> {

    public SimilarGoodsListData() {
        super(StorageData.class);
    }

    @Override
    protected void parseData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                StorageParser parser = new StorageParser();
                // A missing act_icon_map or items_component throws before any item is added.
                parser.setActIconMap(StorageParser.parseIconMap(jsonObject.getJSONObject("act_icon_map")));
                JSONArray mainArray = jsonObject.getJSONArray("items_component");
                for (int i = 0; i < mainArray.length(); i++) {
                    JSONObject object = mainArray.getJSONObject(i);
                    StorageData itemData = parser.parseStorageData(object);
                    if (itemData != null) {
                        // dataArray is created only when the first item parses, so it stays null
                        // if none do; a later JSON error keeps the items already added.
                        if (dataArray == null) dataArray = new ArrayList<>();
                        dataArray.add(itemData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
