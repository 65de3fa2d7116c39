/*
 * JSON entity holding one dialog id read from the "dialogid" key; parsing an array changes
 * nothing.
 */
package com.jm.android.jumeisdk.mqtt.entity;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogInfo implements JsonParser {
    public DialogInfo() {
    }

    /**
     * Stays empty until parse runs; optString also gives an empty string when the key is absent.
     */
    public String dialogId = "";


    @Override
    public void parse(JSONObject obj) {
        dialogId = obj.optString("dialogid");
    }

    @Override
    public void parse(JSONArray obj) {
    }

}
