package com.selrelor.videorelease.music.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.videorelease.music.entity.MusicCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the music categories: "data" is the list, in server order.
 */
public class MusicCategoryHandler extends BaseJsonData {

    public List<MusicCategory> musicCategoryList = new ArrayList<>();

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object == null) {
            return;
        }
        JSONArray list = object.optJSONArray("data");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                MusicCategory category = new MusicCategory();
                category.parse(item);
                musicCategoryList.add(category);
            }
        }
    }
}
