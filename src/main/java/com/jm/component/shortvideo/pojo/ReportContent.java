/*
 * Network response that collects report types from the "reportTypes" array into reportTypesArray,
 * after the base class has parsed its part. Each array object becomes a ReportTypesBean holding an
 * id and a des.
 */
package com.jm.component.shortvideo.pojo;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportContent extends NetResponse {

    /**
     * Starts empty, so it is never null and stays empty when the array is missing; parseData
     * appends without clearing it first.
     */
    public List<ReportTypesBean> reportTypesArray = new ArrayList<ReportTypesBean>();

    public class ReportTypesBean implements IParser {
        public String id;
        public String des;

        @Override
        public void parse(JSONObject object) {
            id = NetParseHelper.getString(object, "id");
            des = NetParseHelper.getString(object, "des");
        }
    }

    @Override
    protected void parseData(JSONObject jsonData) {
        super.parseData(jsonData);
        JSONArray pictureJson = NetParseHelper.getJSONArray(jsonData, "reportTypes");
        if (pictureJson != null) {
            for (int i = 0; i < pictureJson.length(); i++) {
                JSONObject itemObj = NetParseHelper.getJSONObject(pictureJson, i);
                // Null entries are skipped, so the list can be shorter than the array.
                if (itemObj != null) {
                    ReportTypesBean reportTypesBean = new ReportTypesBean();
                    // parseBean's return value replaces the local bean, and that returned object
                    // is what gets added.
                    reportTypesBean = NetParseHelper.parseBean(itemObj, reportTypesBean);
                    reportTypesArray.add(reportTypesBean);
                }
            }
        }
    }
}
