/*
 * Parses one page of music results: it reads the paging numbers from the data object and turns
 * each list element into a MusicEntity appended to musicEntityList.
 */
package com.selrelor.videorelease.music.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.videorelease.music.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicDataHandler extends BaseJsonData {

    /**
     * These defaults survive only when the response or its data object is missing; otherwise
     * optInt overwrites them, with 0 for absent keys.
     */
    public int pageCount = 1;
    public int pageNumber = 1;
    public int pageSize = 20;
    private int totalCount;
    public List<MusicEntity> musicEntityList = new ArrayList<>();

    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        if (object == null) {
            return;
        }

        JSONObject dataObj = object.optJSONObject("data");
        if (dataObj == null) {
            return;
        }

        pageCount = dataObj.optInt("pageCount");
        pageNumber = dataObj.optInt("pageNumber");
        pageSize = dataObj.optInt("pageSize");
        totalCount = dataObj.optInt("totalCount");

        JSONArray listObj = dataObj.optJSONArray("list");
        if (listObj == null) {
            return;
        }

        // Entries are appended, not replaced, so a handler reused for two pages would hold both;
        // the presenters create a fresh one per request.
        for (int i = 0; i < listObj.length(); i++) {
            JSONObject jsonObject = listObj.optJSONObject(i);
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.parse(jsonObject);
            musicEntityList.add(musicEntity);
        }
    }
}
