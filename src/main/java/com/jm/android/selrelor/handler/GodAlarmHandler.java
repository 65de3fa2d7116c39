/*
 * Holds an alarm title and content that parse(JSONObject) assigns with optString; the array form
 * of parse does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodAlarmHandler implements JsonParser{

    public String alarmTitle;
    public String alarmContent;

    @Override
    public void parse(JSONArray data) {

    }

    @Override
    public void parse(JSONObject data) {
        alarmTitle = data.optString("");
        alarmContent = data.optString("");
    }

    public static class AlarmJsonData{
    }
}
